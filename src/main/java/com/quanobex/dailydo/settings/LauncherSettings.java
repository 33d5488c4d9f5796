package com.quanobex.dailydo.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;

/**
 * The launcher's user settings, kept in Prefs and grouped by feature. Every member is a plain read
 * or write of one preference; getters fall back to the default shown beside the key.
 */
public class LauncherSettings {

    /**
     * Not instantiated; every member is static.
     */
    private LauncherSettings() {
    }

    /**
     * Purchase state of Dailydo Pro. BaseBillingActivity stores it after the billing library's
     * answer, load() reads it back at app start. Until then, and without a purchase, it is false.
     */
    public static class Pro {
        private static final String KEY_PRO = "pro_enabled";

        /**
         * A cached copy. Reads never touch Prefs, so it is false until load() runs.
         */
        private static boolean sPro;

        public static void load() {
            sPro = Prefs.getBoolean(KEY_PRO, false);
        }

        public static void enable() {
            // Reloads so the cache matches what was just stored.
            Prefs.putBoolean(KEY_PRO, true);
            load();
        }

        public static void disable() {
            Prefs.putBoolean(KEY_PRO, false);
            load();
        }

        /**
         * isPro, isProEnabled, isEnabled, isUnlocked and isProUser all return this same cached
         * flag.
         */
        public static boolean isPro() {
            return sPro;
        }

        public static boolean isProEnabled() {
            return sPro;
        }

        public static boolean isEnabled() {
            return sPro;
        }

        public static boolean isUnlocked() {
            return sPro;
        }

        public static boolean isProUser() {
            return sPro;
        }
    }

    /**
     * The setup wizard runs on each resume of the launcher until it is completed or skipped.
     */
    public static class Setup {
        private static final String KEY_SETUP_COMPLETED = "setup_completed";

        public static boolean isSetupNeeded() {
            // The default of false means a fresh install needs setup.
            return !Prefs.getBoolean(KEY_SETUP_COMPLETED, false);
        }

        public static void setCompleted(boolean completed) {
            Prefs.putBoolean(KEY_SETUP_COMPLETED, completed);
        }
    }

    /**
     * Height in pixels that the collapsed agenda sheet shows above the bottom of the screen. The
     * app computes a default once at start; the user then drags it in peek edit mode.
     */
    public static class PeekHeight {
        private static final String KEY_PEEK_HEIGHT = "peek_height";

        public static boolean isInitialized() {
            // contains tells unset apart from any stored value, including 0.
            return Prefs.contains(KEY_PEEK_HEIGHT);
        }

        /**
         * A quarter of the display height, but no less than 120dp (the lowest peek that the drag
         * handle allows).
         */
        public static void initialize(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example: 1920px tall at density 3 gives max(480, 360) = 480; 800px at density 2
            // gives max(200, 240) = 240.
            Prefs.putInt(KEY_PEEK_HEIGHT, Math.max(metrics.heightPixels / 4, (int) (120 * metrics.density)));
        }

        public static int get() {
            // Gives 0 until initialize runs. get, getPeekHeight and getValue read the same key.
            return Prefs.getInt(KEY_PEEK_HEIGHT, 0);
        }

        public static int getPeekHeight() {
            return Prefs.getInt(KEY_PEEK_HEIGHT, 0);
        }

        public static int getValue() {
            return Prefs.getInt(KEY_PEEK_HEIGHT, 0);
        }

        public static void setPeekHeight(int peekHeight) {
            // Stored as given; no clamping happens here.
            Prefs.putInt(KEY_PEEK_HEIGHT, peekHeight);
        }
    }

    /**
     * Night mode theme and icon pack. Theme codes are those that utils.theme.ThemeResolver reads:
     * 88 night, 92 auto, any other value day.
     */
    public static class Theme {
        private static final String KEY_THEME = "theme";
        private static final String KEY_ICON_PACK = "icon_pack";

        private static final int THEME_DAY = 0;
        private static final int THEME_NIGHT = 88;
        private static final int THEME_AUTO = 92;

        public static int getTheme() {
            return Prefs.getInt(KEY_THEME, THEME_DAY);
        }

        public static int getCurrentThemeSetting() {
            return Prefs.getInt(KEY_THEME, THEME_DAY);
        }

        /**
         * Steps day, night, auto, then day again.
         */
        public static void onToggleTheme() {
            // 0 goes to 88, 88 to 92 and 92 to 0. Any other stored value counts as day and goes to
            // 88.
            Prefs.putInt(KEY_THEME, getTheme() == THEME_NIGHT ? THEME_AUTO : getTheme() == THEME_AUTO ? THEME_DAY : THEME_NIGHT);
        }

        /**
         * Package name of the chosen icon pack, or null for the system icons.
         */
        public static String getIconPack() {
            return Prefs.getString(KEY_ICON_PACK, null);
        }

        public static void setIconPack(String packageName) {
            Prefs.putString(KEY_ICON_PACK, packageName);
        }

        /**
         * Writes the icon pack key, the same as setIconPack.
         */
        public static void setThemePack(String packageName) {
            Prefs.putString(KEY_ICON_PACK, packageName);
        }

        /**
         * The icon pack's app label, "Default" when none is chosen, or the package name when the
         * pack is no longer installed.
         */
        public static String getIconPackName(Context context) {
            if (getIconPack() == null) {
                return "Default";
            }
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getApplicationLabel(pm.getApplicationInfo(getIconPack(), 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                return getIconPack();
            }
        }

        /**
         * Name of the icon pack's xml resource (or asset, without ".xml") that maps components to
         * icons.
         */
        public static String getAppFilterName() {
            return "appfilter";
        }
    }

    /**
     * Agenda layout: today split into ongoing (past) events and the rest, favourite contacts
     * (Pro), and title capitalization.
     */
    public static class Agenda {
        /**
         * The key string must stay as spelled, or saved choices are lost.
         */
        private static final String KEY_SEPERATE_ONGOING = "seperate_ongoing";
        private static final String KEY_SHOW_CONTACTS = "show_contacts";
        private static final String KEY_SHOW_DATE_HEADERS = "show_date_headers";

        /**
         * Reads the separate-ongoing flag, the same as isSeperateOngoing.
         */
        public static boolean isEnabled() {
            return Prefs.getBoolean(KEY_SEPERATE_ONGOING, true);
        }

        public static boolean isSeperateOngoing() {
            return Prefs.getBoolean(KEY_SEPERATE_ONGOING, true);
        }

        public static void setOngoing(boolean seperateOngoing) {
            Prefs.putBoolean(KEY_SEPERATE_ONGOING, seperateOngoing);
        }

        public static boolean showContacts() {
            return Prefs.getBoolean(KEY_SHOW_CONTACTS, false);
        }

        public static void toggleShowContacts() {
            Prefs.putBoolean(KEY_SHOW_CONTACTS, !showContacts());
        }

        /**
         * Nothing here writes this key, so it reads false unless it is set elsewhere.
         */
        public static boolean showDateHeaders() {
            return Prefs.getBoolean(KEY_SHOW_DATE_HEADERS, false);
        }
    }

    /**
     * Agenda rows for the alarm clock and for Todoist tasks without a date (both Pro settings).
     */
    public static class Alarm {
        private static final String KEY_SHOW_ALARM_NOT_SET = "show_alarm_not_set";
        private static final String KEY_SHOW_UNDATED_TODOS = "show_undated_todos";

        /**
         * Whether a day header shows the alarm row when no alarm is set.
         */
        public static boolean isEnabled() {
            // Same key and default as showAlarmNotSet.
            return Prefs.getBoolean(KEY_SHOW_ALARM_NOT_SET, false);
        }

        public static boolean showAlarmNotSet() {
            return Prefs.getBoolean(KEY_SHOW_ALARM_NOT_SET, false);
        }

        public static void setShowAlarmNotSet(boolean show) {
            Prefs.putBoolean(KEY_SHOW_ALARM_NOT_SET, show);
        }

        public static boolean showUndatedTodos() {
            return Prefs.getBoolean(KEY_SHOW_UNDATED_TODOS, false);
        }

        public static void setShowUndatedTodos(boolean show) {
            Prefs.putBoolean(KEY_SHOW_UNDATED_TODOS, show);
        }
    }

    /**
     * App drawer, its dock and labels, and the Play Store shortcut.
     */
    public static class AppDrawer {
        private static final String KEY_APP_DRAWER_ENABLED = "app_drawer_enabled";
        private static final String KEY_DOCK_ENABLED = "dock_enabled";
        private static final String KEY_SHOW_LABELS = "show_labels";
        private static final String KEY_PLAY_STORE_SHORTCUT_ENABLED = "play_store_shortcut_enabled";
        private static final String KEY_COLUMN_COUNT = "column_count";

        public static boolean isEnabled() {
            return Prefs.getBoolean(KEY_APP_DRAWER_ENABLED, true);
        }

        public static boolean isDockEnabled() {
            return Prefs.getBoolean(KEY_DOCK_ENABLED, true);
        }

        public static boolean showLabels() {
            return Prefs.getBoolean(KEY_SHOW_LABELS, true);
        }

        public static boolean isPlayStoreShortcutEnabled() {
            return Prefs.getBoolean(KEY_PLAY_STORE_SHORTCUT_ENABLED, true);
        }

        public static int getColumnCount() {
            // Defaults to 5 columns.
            return Prefs.getInt(KEY_COLUMN_COUNT, 5);
        }
    }

    /**
     * Calendar events in the agenda, declined/canceled events, and the travel mode used for
     * travel-time estimates (driving, bicycling, transit, walking, as the Directions API names them).
     */
    public static class Calendar {
        private static final String KEY_CALENDAR_ENABLED = "calendar_enabled";
        private static final String KEY_SHOW_DECLINED_EVENTS = "show_declined_events";
        private static final String KEY_TRAVEL_MODE = "travel_mode";

        private static final String[] TRAVEL_MODES = {"driving", "bicycling", "transit", "walking"};

        public static boolean isEnabled() {
            return Prefs.getBoolean(KEY_CALENDAR_ENABLED, false);
        }

        public static void setEnabled(boolean enabled) {
            Prefs.putBoolean(KEY_CALENDAR_ENABLED, enabled);
        }

        /**
         * Same key as isEnabled. setCalendarActive and setEnabled also write the same key.
         */
        public static boolean isCalendarActive() {
            return Prefs.getBoolean(KEY_CALENDAR_ENABLED, false);
        }

        public static void setCalendarActive(boolean active) {
            Prefs.putBoolean(KEY_CALENDAR_ENABLED, active);
        }

        public static boolean isShowDeclinedEvents() {
            return Prefs.getBoolean(KEY_SHOW_DECLINED_EVENTS, false);
        }

        /**
         * Reads the declined-events key, so it always matches isShowDeclinedEvents.
         */
        public static boolean includeCanceled() {
            return Prefs.getBoolean(KEY_SHOW_DECLINED_EVENTS, false);
        }

        /**
         * Takes the declined-events switch's value, which isShowDeclinedEvents reads back.
         */
        public static void setShowDeclinedEvents(boolean showDeclined) {
            Prefs.putBoolean(KEY_SHOW_DECLINED_EVENTS, showDeclined);
        }

        public static String getTravelMode() {
            return Prefs.getString(KEY_TRAVEL_MODE, TRAVEL_MODES[0]);
        }

        public static void onToggleTravelMode() {
            // Cycles through the list. "walking" (index 3) gives (3 + 1) % 4 = 0, "driving". An
            // unknown stored value gives indexOf -1, so also "driving".
            Prefs.putString(KEY_TRAVEL_MODE, TRAVEL_MODES[(Arrays.asList(TRAVEL_MODES).indexOf(getTravelMode()) + 1) % TRAVEL_MODES.length]);
        }
    }

    /**
     * The search bar, its voice button, and whether searches go to the browser (search_via 1)
     * or to the system's global search (0).
     */
    public static class Search {
        private static final String KEY_SHOW_SEARCH = "show_search";
        private static final String KEY_SEARCH_VIA = "search_via";
        private static final String KEY_VOICE_SEARCH_ENABLED = "voice_search_enabled";
        private static final String KEY_SWIPE_UP_ALWAYS_OPENS_DRAWER = "swipe_up_always_opens_drawer";

        public static boolean getShowSearch() {
            return Prefs.getBoolean(KEY_SHOW_SEARCH, true);
        }

        public static boolean isSearchEnabled() {
            return Prefs.getBoolean(KEY_SHOW_SEARCH, true);
        }

        public static void setShowSearch(boolean show) {
            Prefs.putBoolean(KEY_SHOW_SEARCH, show);
        }

        public static boolean getSearchViaBrowser() {
            // Any value other than 1, including unset, means global search.
            return Prefs.getInt(KEY_SEARCH_VIA, 0) == 1;
        }

        public static boolean isSearchViaBrowser() {
            return Prefs.getInt(KEY_SEARCH_VIA, 0) == 1;
        }

        public static void setSearchVia(int via) {
            Prefs.putInt(KEY_SEARCH_VIA, via);
        }

        public static boolean isVoiceEnabled() {
            return Prefs.getBoolean(KEY_VOICE_SEARCH_ENABLED, true);
        }

        public static boolean swipeUpAlwaysOpensDrawer() {
            return Prefs.getBoolean(KEY_SWIPE_UP_ALWAYS_OPENS_DRAWER, false);
        }
    }

    /**
     * Weather (Pro) and its temperature unit: 0 Celsius, 1 Fahrenheit.
     */
    public static class Weather {
        private static final String KEY_WEATHER_ENABLED = "weather_enabled";
        private static final String KEY_TEMPERATURE_UNIT = "temperature_unit";

        public static boolean isEnabled() {
            // Defaults to true. isEnabled and isWeatherEnabled read the same key.
            return Prefs.getBoolean(KEY_WEATHER_ENABLED, true);
        }

        public static boolean isWeatherEnabled() {
            return Prefs.getBoolean(KEY_WEATHER_ENABLED, true);
        }

        public static void onSetWeather(boolean enabled) {
            Prefs.putBoolean(KEY_WEATHER_ENABLED, enabled);
        }

        public static int getTemprature() {
            return Prefs.getInt(KEY_TEMPERATURE_UNIT, 0);
        }

        public static boolean isTemprature(int unit) {
            // isTemprature and isCelsius both compare the stored unit with the argument, so
            // isCelsius(1) is true in Fahrenheit.
            return Prefs.getInt(KEY_TEMPERATURE_UNIT, 0) == unit;
        }

        public static boolean isCelsius(int unit) {
            return Prefs.getInt(KEY_TEMPERATURE_UNIT, 0) == unit;
        }

        public static void onToggleTemprature() {
            // 0 becomes 1, and any other value becomes 0.
            Prefs.putInt(KEY_TEMPERATURE_UNIT, getTemprature() == 0 ? 1 : 0);
            // The kept forecast is in the old unit: forgetting its time makes the next refresh fetch.
            Prefs.remove("weather_update");
        }
    }

    /**
     * Agenda sheet opacity (Pro) and the slowly scrolling "live earth" wallpaper.
     */
    public static class Wallpaper {
        private static final String KEY_AGENDA_ALPHA = "agenda_alpha";
        private static final String KEY_LIVE_EARTH_ENABLED = "live_earth_enabled";

        public static float getBaseAlpha() {
            // Defaults to 0.85. getBaseAlpha and getBackgroundAlpha read the same key.
            return Prefs.getFloat(KEY_AGENDA_ALPHA, 0.85f);
        }

        public static float getBackgroundAlpha() {
            return Prefs.getFloat(KEY_AGENDA_ALPHA, 0.85f);
        }

        public static void setAgendaAlpha(float alpha) {
            // Stored as given; no clamping happens here.
            Prefs.putFloat(KEY_AGENDA_ALPHA, alpha);
        }

        public static boolean isLiveEarthEnabled() {
            // ScrollingWallpaperHelper.attachTo checks this only when it is called, so a change
            // takes effect on the next attach.
            return Prefs.getBoolean(KEY_LIVE_EARTH_ENABLED, false);
        }

        public static void setLiveEarthEnabled(boolean enabled) {
            Prefs.putBoolean(KEY_LIVE_EARTH_ENABLED, enabled);
        }
    }

    /**
     * Flair icons on agenda items (Pro).
     */
    public static class Flairs {
        private static final String KEY_FLAIRS_ENABLED = "flairs_enabled";

        public static boolean isEnabled() {
            // Defaults to true. isEnabled and isFlairsEnabled read the same key.
            return Prefs.getBoolean(KEY_FLAIRS_ENABLED, true);
        }

        public static boolean isFlairsEnabled() {
            return Prefs.getBoolean(KEY_FLAIRS_ENABLED, true);
        }

        public static void setFlairsEnabled(boolean enabled) {
            Prefs.putBoolean(KEY_FLAIRS_ENABLED, enabled);
        }
    }
}
