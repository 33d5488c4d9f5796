package com.quanobex.dailydo.exceptions;

/**
 * Reports a failure of the billing service, with or without the error that caused it.
 */
public class BillingException extends Exception {
    public BillingException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying error as the cause, so its stack trace is reported too.
     */
    public BillingException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
