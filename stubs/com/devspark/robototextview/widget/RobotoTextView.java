// Stand-in for RobotoTextView (com.devspark.robototextview), which is not served here: a plain
// AppCompatTextView; its font is set through util.RobotoTypefaceUtils where the code asks for one.
package com.devspark.robototextview.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {
        super(context);
    }

    /**
     * Roboto typeface attributes in attrs are ignored here; the library applies them.
     */
    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
