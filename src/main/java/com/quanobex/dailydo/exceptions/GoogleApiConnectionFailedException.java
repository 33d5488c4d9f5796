/*
 * A checked Throwable whose message joins the error code and the text with a space. For example, 7
 * and "timeout" give "7 timeout".
 */
package com.quanobex.dailydo.exceptions;

public class GoogleApiConnectionFailedException extends Throwable {
    public GoogleApiConnectionFailedException(int errorCode, String errorMessage) {
        super(errorCode + " " + errorMessage);
    }
}
