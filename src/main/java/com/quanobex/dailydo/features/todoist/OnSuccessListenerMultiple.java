/*
 * Callback interface that reports a single success with an array of string results.
 */
package com.quanobex.dailydo.features.todoist;

public interface OnSuccessListenerMultiple {
    public void onSuccess(String[] args);
}
