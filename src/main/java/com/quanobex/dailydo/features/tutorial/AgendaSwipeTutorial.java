/*
 * Tutorial step for the agenda: TutorialManager aims the builder at the view the listener
 * supplies, and this step adds only the two texts.
 */
package com.quanobex.dailydo.features.tutorial;

import com.quanobex.dailydo.BaseActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class AgendaSwipeTutorial extends Tutorial {

    /**
     * Uses the AGENDA_SWIPE tutorial key.
     */
    public AgendaSwipeTutorial(Listener listener) {
        super(TutorialKeys.AGENDA_SWIPE, listener);
    }

    @Override
    public MaterialTapTargetPrompt.Builder build(BaseActivity activity, MaterialTapTargetPrompt.Builder builder) {
        builder.setPrimaryText("Your agenda")
                .setSecondaryText("Swipe up to see your upcoming events and tasks");
        // The same builder goes back to TutorialManager, which calls show() on it and holds the
        // prompt.
        return builder;
    }
}
