package com.quanobex.dailydo.exception;

/**
 * Extends Throwable directly, so callers are not forced to catch it through an Exception handler.
 */
public class TodoistException extends Throwable {
    public TodoistException(Throwable e) {
        super(e);
    }

    public TodoistException(String message) {
        super(message);
    }
}
