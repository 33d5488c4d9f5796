// Stand-in for RobotoCheckBox (com.devspark.robototextview), which is not served here: a plain
// AppCompatCheckBox (the callers tint it with setSupportButtonTintList).
package com.devspark.robototextview.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class RobotoCheckBox extends AppCompatCheckBox {

    public RobotoCheckBox(Context context) {
        super(context);
    }

    /**
     * Roboto typeface attributes in attrs are ignored here; the library applies them.
     */
    public RobotoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
