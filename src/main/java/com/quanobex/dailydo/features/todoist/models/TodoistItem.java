package com.quanobex.dailydo.features.todoist.models;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * One Todoist task as the sync API sends it and as it is cached in Prefs todoist_json. The due
 * time comes as due_date_utc ("Mon 07 Aug 2006 12:34:56 +0000"); an all-day task has second 59.
 */
public class TodoistItem {

    /**
     * Locale.US parses English day and month names on any device language. Z reads offsets like
     * +0000.
     */
    private static final DateTimeFormatter DUE_FORMAT =
            DateTimeFormat.forPattern("EEE dd MMM yyyy HH:mm:ss Z").withLocale(Locale.US);

    private long id;

    private String content;

    @SerializedName("project_id")
    private long projectId;

    @SerializedName("due_date_utc")
    private String dueDateUtc;

    @SerializedName("date_string")
    private String dateString;

    /**
     * These are ints because the API sends 0 and 1. Any non-zero value counts as set.
     */
    private int checked;

    @SerializedName("in_history")
    private int inHistory;

    @SerializedName("is_deleted")
    private int isDeleted;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * The due moment in the default zone, or null for a task without a date.
     */
    public DateTime getDueDateTime() {
        if (dueDateUtc == null) {
            return null;
        }
        // Throws IllegalArgumentException on text that does not match the pattern. "Mon 07 Aug
        // 2006 12:34:56 +0000" becomes 12:34:56 UTC.
        return DUE_FORMAT.parseDateTime(dueDateUtc);
    }

    /**
     * Todoist marks a recurring due date by starting its date string with "every" (or "ev ").
     */
    public boolean isRepeating() {
        if (dateString == null) {
            return false;
        }
        String s = dateString.trim().toLowerCase(Locale.US);
        // "ev " needs its space, so "evening" does not count. "every monday" and "ev 2 days" both
        // do.
        return s.startsWith("every") || s.startsWith("ev ");
    }

    /**
     * Only open tasks are shown: not completed, not in the history and not deleted.
     */
    public boolean shouldShow() {
        return checked == 0 && inHistory == 0 && isDeleted == 0;
    }
}
