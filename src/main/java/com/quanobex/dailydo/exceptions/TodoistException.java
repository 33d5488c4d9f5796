/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.quanobex.dailydo.exceptions;

public class TodoistException extends Exception {
    public TodoistException(String msg) {
        super(msg);
    }

    public TodoistException(Throwable e) {
        super(e);
    }
}
