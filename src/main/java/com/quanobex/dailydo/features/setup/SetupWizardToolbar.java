/*
 * A Toolbar subclass with no added behaviour: its three constructors only pass their arguments on
 * to Toolbar.
 */
package com.quanobex.dailydo.features.setup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * An empty place holder
 */

public class SetupWizardToolbar extends Toolbar {
    public SetupWizardToolbar(Context context) {
        super(context);
    }

    public SetupWizardToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SetupWizardToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
