package com.quanobex.dailydo.exception;

/**
 * Thrown when the application cannot connect to play services.
 */
public class GoogleApiConnectionFailedException extends Throwable {
    public GoogleApiConnectionFailedException(int errorCode, String errorMessage) {
        // The error code comes first in the message, followed by a space and the error text.
        super(errorCode + " " + errorMessage);
    }
}
