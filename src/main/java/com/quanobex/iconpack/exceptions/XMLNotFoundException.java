/*
 * An IOException for missing XML files; the path-based constructor appends " not found" to the
 * path for its message.
 */
package com.quanobex.iconpack.exceptions;

import java.io.IOException;

public class XMLNotFoundException extends IOException {

    public XMLNotFoundException() {
        super();
    }

    public XMLNotFoundException(String filepath, Throwable cause) {
        super(filepath + " not found", cause);
    }
}
