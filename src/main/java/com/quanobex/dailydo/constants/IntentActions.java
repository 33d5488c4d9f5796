/*
 * Holds the action strings that app-internal intents and broadcasts use, so the sender and the
 * receiver match on one shared constant.
 */
package com.quanobex.dailydo.constants;

public class IntentActions {

    /**
     * Receivers filter on the exact string, so each value must stay unique and must not change
     * between the sending side and the registering side.
     */
    public static final String ACTION_REFRESH_DRAWER = "com.quanobex.refresh_drawer";

    public static final String ACTION_REFRESH_DOCK = "com.quanobex.refresh_dock";

    public static final String ACTION_REPLACE_FROM_APP_DRAWER = "com.quanobex.replace_from_drawer";

    public static final String ACTION_CLOSE_DRAWER = "com.quanobex.close_drawer";

    public static final String ACTION_SHORTCUT = "com.quanobex.shortcut";

    public static final String ACTION_REFRESH_AGENDA = "com.quanobex.refresh_agenda";

    public static final String ACTION_REFRESH_TODOIST = "com.quanobex.refresh_todoist";

    public static final String ACTION_REPORT_ISSUE = "com.quanobex.report";
    public static final String ACTION_REPORT_ISSUE_HIDE = "com.quanobex.report_hide";

    public static final String ACTION_GET_STARTED = "com.quanobex.get_started";

    public static final String ACTION_UPDATE_PEEK_HEIGHT = "com.quanobex.update_peek_height";

    public static final String ACTION_MUSIC_UPDATE = "com.quanobex.music_update";
}
