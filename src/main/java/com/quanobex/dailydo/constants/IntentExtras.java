/*
 * Extra keys for intents, shared so the writer and the reader use the same strings.
 */
package com.quanobex.dailydo.constants;

public class IntentExtras {

    public static final String KEY_NAME = "name";
    public static final String KEY_POSITION ="position";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PKG = "package";


}
