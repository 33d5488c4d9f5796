/*
 * Result codes that an activity returns to its caller. The values 2 and 4 avoid the platform's
 * RESULT_OK (-1) and RESULT_CANCELED (0).
 */
package com.quanobex.dailydo.constants;

public class ResultCodes {
    public static final int RESULT_THEME_CHANGED = 2;

    public static final int PEEK_HEIGHT = 4;
}
