// Stand-in for RobotoTextView's RobotoTypefaceUtils (com.devspark.robototextview), which is not
// served here: puts a typeface on a TextView, with subpixel text rendering as the library does.
package com.devspark.robototextview.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class RobotoTypefaceUtils {

    public static void setUp(TextView textView, Typeface typeface) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textView.setTypeface(typeface);
    }
}
