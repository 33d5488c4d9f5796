package com.quanobex.dailydo.features.todoist.models;

/**
 * The signed-in Todoist user as the sync API sends it.
 */
public class User {

    /**
     * Read only here; nothing in this class sets it.
     */
    private String email;

    public String getEmail() {
        return email;
    }
}
