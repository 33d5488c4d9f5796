/*
 * Tutorial step that sets the prompt text pointing the user to the launcher's Settings menu.
 */
package com.quanobex.dailydo.features.tutorial;

import com.quanobex.dailydo.BaseActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class LauncherSettingsTutorial extends Tutorial {

    public LauncherSettingsTutorial(Listener listener) {
        // Registers under the LAUNCHER_SETTINGS key and hands the listener to the base Tutorial.
        super(TutorialKeys.LAUNCHER_SETTINGS, listener);
    }

    @Override
    public MaterialTapTargetPrompt.Builder build(BaseActivity activity, MaterialTapTargetPrompt.Builder builder) {
        builder.setPrimaryText("Settings")
                .setSecondaryText("Click here to open the Settings menu");
        return builder;
    }
}
