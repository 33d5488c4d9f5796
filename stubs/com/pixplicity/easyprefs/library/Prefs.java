/*
 * Stand-in for EasyPrefs (com.pixplicity.easyprefs), which no registry here serves: static
 * getters and putters over one SharedPreferences file, set up once through Prefs.Builder.
 */
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            // This stub throws IllegalStateException here, while EasyPrefs throws a plain
            // RuntimeException when build() has not run.
            throw new IllegalStateException("Prefs.Builder().build() has not been called");
        }
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    /** Doubles are stored as the bits of a long, so no precision is lost. */
    public static double getDouble(String key, double defValue) {
        if (!contains(key)) {
            return defValue;
        }
        return Double.longBitsToDouble(getPreferences().getLong(key, 0L));
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static void putDouble(String key, double value) {
        getPreferences().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static final class Builder {
        private Context context;
        private String prefsName;
        private int mode = Context.MODE_PRIVATE;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        /** The default preferences are the file that PreferenceManager uses: package + "_preferences". */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            // With no name, or with the default asked for, this stub opens package +
            // "_preferences" and ignores any set name. EasyPrefs itself opens the bare package
            // name when no name is set, and appends "_preferences" to the name when the default is
            // asked for.
            String name = useDefault || prefsName == null ? context.getPackageName() + "_preferences" : prefsName;
            preferences = context.getSharedPreferences(name, mode);
        }
    }
}
