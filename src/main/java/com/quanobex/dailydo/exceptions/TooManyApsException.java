/*
 * Checked exception carrying both a message and the exception that caused it.
 */
package com.quanobex.dailydo.exceptions;

public class TooManyApsException extends Exception {
    public TooManyApsException(String message, Exception e) {
        super(message, e);
    }
}
