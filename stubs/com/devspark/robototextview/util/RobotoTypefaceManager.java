// Stand-in for RobotoTextView's RobotoTypefaceManager (com.devspark.robototextview), which is not
// served here: maps the library's typeface values to the Roboto font files in assets/fonts/ and
// keeps each loaded Typeface. Only the files the code asks for are in assets (Roboto-Medium.ttf).
package com.devspark.robototextview.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public class RobotoTypefaceManager {

    /** Font file names by the library's typeface values (6 = Roboto Medium). */
    private static final String[] FONT_FILES = {
            "Roboto-Thin", "Roboto-ThinItalic", "Roboto-Light", "Roboto-LightItalic",
            "Roboto-Regular", "Roboto-Italic", "Roboto-Medium", "Roboto-MediumItalic",
            "Roboto-Bold", "Roboto-BoldItalic", "Roboto-Black", "Roboto-BlackItalic"
    };

    private static final SparseArray<Typeface> typefaces = new SparseArray<>();

    public static Typeface obtainTypeface(Context context, int typefaceValue) {
        Typeface typeface = typefaces.get(typefaceValue);
        if (typeface == null) {
            // Values outside 0..11 throw ArrayIndexOutOfBoundsException here; the library throws
            // IllegalArgumentException for an unknown value.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FONT_FILES[typefaceValue] + ".ttf");
            typefaces.put(typefaceValue, typeface);
        }
        return typeface;
    }
}
