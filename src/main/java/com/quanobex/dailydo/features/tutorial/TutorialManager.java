package com.quanobex.dailydo.features.tutorial;

import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.BaseActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Shows the tutorials one prompt at a time, in the order they were added, skipping those whose
 * tutorial_&lt;key&gt;_seen flag is set. The listener is told when a prompt has been seen.
 */
public class TutorialManager {

    public interface Listener {
        void onTutorialSeen(String key);
    }

    private final BaseActivity activity;
    private final Listener listener;
    /**
     * Keyed by tutorial key, so adding the same tutorial again on each resume replaces it.
     */
    private final Map<String, Tutorial> tutorials = new LinkedHashMap<>();
    private boolean enabled = true;
    private MaterialTapTargetPrompt prompt;

    public TutorialManager(BaseActivity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void addTutorials(Tutorial... newTutorials) {
        for (Tutorial tutorial : newTutorials) {
            // Putting an existing key replaces the tutorial but keeps its original place in the
            // LinkedHashMap order.
            tutorials.put(tutorial.getKey(), tutorial);
        }
        // Refresh runs first so a tutorial already seen is never picked as the head.
        refresh();
        showNext();
    }

    /**
     * Drops the tutorials that have been seen since they were added.
     */
    public void refresh() {
        Iterator<Tutorial> iterator = tutorials.values().iterator();
        while (iterator.hasNext()) {
            if (Prefs.getBoolean("tutorial_" + iterator.next().getKey() + "_seen", false)) {
                iterator.remove();
            }
        }
    }

    /**
     * Disabling only blocks new prompts; a prompt already up stays shown.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            showNext();
        }
    }

    /**
     * Shows the first unseen tutorial when no prompt is up; if it cannot show yet, nothing is
     * shown, so the order is kept.
     */
    private void showNext() {
        // A non-null prompt keeps it to one prompt at a time.
        if (!enabled || prompt != null || tutorials.isEmpty()) {
            return;
        }
        final Tutorial tutorial = tutorials.values().iterator().next();
        if (!tutorial.getListener().canShow()) {
            return;
        }
        View view = tutorial.getListener().getView();
        if (view == null) {
            return;
        }
        MaterialTapTargetPrompt.Builder builder = new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(view)
                .setOnHidePromptListener(new MaterialTapTargetPrompt.OnHidePromptListener() {
                    @Override
                    public void onHidePrompt(MotionEvent event, boolean tappedTarget) {
                    }

                    @Override
                    public void onHidePromptComplete() {
                        // Clearing prompt lets a later showNext proceed. Nothing here calls
                        // showNext, so the next prompt waits for addTutorials or setEnabled(true).
                        prompt = null;
                        // The tutorial stays in the map. Only refresh drops it, and only once the
                        // tutorial_<key>_seen flag is set.
                        listener.onTutorialSeen(tutorial.getKey());
                    }
                });
        prompt = tutorial.build(activity, builder).show();
    }
}
