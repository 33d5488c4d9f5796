/*
 * Request codes for permission requests and activity results. Each value from 0 to 10 is used only
 * once, so a callback can tell which request it is answering.
 */
package com.quanobex.dailydo.constants;

public class RequestCodes {

    public final static int REQ_CAL_PERM = 0;
    public final static int REQ_LOG_PERM = 1;
    public final static int REQ_SETTINGS_CHANGE = 2;
    public final static int REQ_CONTACT_PERM = 3;
    public final static int REQUEST_INVITE = 4;
    public final static int REQ_LOCATION = 5;
    public final static int UNINSTALL_APP = 6;
    public final static int REQUEST_PICK_APPWIDGET = 7;
    public final static int REQUEST_CREATE_APPWIDGET = 8;
    public static final int REQUEST_BIND = 9;
    public static final int REQ_ALL_PERMISSIONS = 10;
}
