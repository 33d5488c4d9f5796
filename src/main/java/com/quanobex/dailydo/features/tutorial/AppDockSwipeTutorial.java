/*
 * Tutorial step for the dock: TutorialManager aims the builder at the view the listener supplies,
 * and this step adds only the two texts.
 */
package com.quanobex.dailydo.features.tutorial;

import com.quanobex.dailydo.BaseActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class AppDockSwipeTutorial extends Tutorial {

    /**
     * Uses the APP_DOCK_SWIPE tutorial key.
     */
    public AppDockSwipeTutorial(Listener listener) {
        super(TutorialKeys.APP_DOCK_SWIPE, listener);
    }

    @Override
    public MaterialTapTargetPrompt.Builder build(BaseActivity activity, MaterialTapTargetPrompt.Builder builder) {
        builder.setPrimaryText("Your dock")
                .setSecondaryText("Swipe the dock left or right to see more of your apps");
        // The same builder goes back to TutorialManager, which calls show() on it and keeps the
        // prompt until it hides.
        return builder;
    }
}
