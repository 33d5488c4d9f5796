/*
 * Builds the tap-target prompt that introduces the agenda's add button, stored under the
 * AGENDA_FAB tutorial key.
 */
package com.quanobex.dailydo.features.tutorial;

import com.quanobex.dailydo.BaseActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class AgendaFabTutorial extends Tutorial {

    /**
     * Uses the AGENDA_FAB tutorial key.
     */
    public AgendaFabTutorial(Listener listener) {
        super(TutorialKeys.AGENDA_FAB, listener);
    }

    @Override
    public MaterialTapTargetPrompt.Builder build(BaseActivity activity, MaterialTapTargetPrompt.Builder builder) {
        // The texts are fixed English strings, not string resources.
        builder.setPrimaryText("Add something new")
                .setSecondaryText("Tap here to add a task, an event, an alarm or a contact");
        // The caller's builder is returned with only its texts set.
        return builder;
    }
}
