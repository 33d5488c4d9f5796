/*
 * Shows an icon chosen from a task title, doing the lookup off the UI thread and applying the
 * result back on the view's thread. Each call first hides the view. When both the Pro and Flairs
 * settings allow it, the call stores the lowercased title as the view's tag and resolves it
 * through FlairTitleResolver on RoundsExecutor. It then posts any match back to the view, where
 * the tag check keeps only the result for the newest title.
 */
package com.quanobex.dailydo.features.flairs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.iconpack.utils.RoundsExecutor;

public class FlairIconView extends ImageView {
    public FlairIconView(Context context) {
        super(context);
    }

    public FlairIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlairIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconFromTitle(String title) {
        // Clearing before the checks means a reused view with no match, or with the feature off,
        // shows no stale icon.
        setImageResource(0);
        setVisibility(GONE);

        if (!LauncherSettings.Pro.isUnlocked()) {
            return;
        }
        if (!LauncherSettings.Flairs.isEnabled()) {
            return;
        }

        // The resolver's keys are stored lowercased, so the title is lowercased to match; a null
        // title becomes empty and skips the lookup.
        final String tag = title == null ? "" : title.toLowerCase();
        setTag(tag);

        if (!tag.isEmpty()) {
            RoundsExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final int resId = FlairTitleResolver.resolveIconResId(tag);
                    // A zero id means no word matched, so nothing is posted and the view stays
                    // gone.
                    if (resId != 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Skip the result if the view has been given another title meanwhile
                                if (tag.contentEquals((CharSequence) getTag()) ) {
                                    setImageResource(resId);
                                    setVisibility(VISIBLE);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
