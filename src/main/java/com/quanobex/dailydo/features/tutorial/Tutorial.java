package com.quanobex.dailydo.features.tutorial;

import android.view.View;

import com.quanobex.dailydo.BaseActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * One tutorial step: a prompt over the view its listener names, shown once under its key.
 */
public abstract class Tutorial {

    /**
     * Supplies the view the prompt points at, and whether the screen is in a state where the
     * prompt makes sense.
     */
    public interface Listener {
        /**
         * May return null. TutorialManager then shows nothing and tries again on its next
         * showNext.
         */
        View getView();

        /**
         * Asked before getView. False keeps this tutorial at the head of the queue, so the ones
         * after it wait too.
         */
        boolean canShow();
    }

    private final String key;
    private final Listener listener;

    public Tutorial(String key, Listener listener) {
        this.key = key;
        this.listener = listener;
    }

    /**
     * Fills in the texts of a builder whose target is already set.
     */
    public abstract MaterialTapTargetPrompt.Builder build(BaseActivity activity, MaterialTapTargetPrompt.Builder builder);

    public String getKey() {
        return key;
    }

    public Listener getListener() {
        return listener;
    }
}
