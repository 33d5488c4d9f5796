/*
 * Tutorial step for the app drawer: TutorialManager aims the builder at the view the listener
 * supplies, and this step adds only the two texts.
 */
package com.quanobex.dailydo.features.tutorial;

import com.quanobex.dailydo.BaseActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class AppDrawerSwipeTutorial extends Tutorial {

    /**
     * Uses the APP_DRAWER_SWIPE tutorial key.
     */
    public AppDrawerSwipeTutorial(Listener listener) {
        super(TutorialKeys.APP_DRAWER_SWIPE, listener);
    }

    @Override
    public MaterialTapTargetPrompt.Builder build(BaseActivity activity, MaterialTapTargetPrompt.Builder builder) {
        builder.setPrimaryText("All your apps")
                .setSecondaryText("Swipe up on the dock to open the app drawer");
        // The same builder goes back to TutorialManager, which calls show() on it and keeps the
        // prompt until it hides.
        return builder;
    }
}
