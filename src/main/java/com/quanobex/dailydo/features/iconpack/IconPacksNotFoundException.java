/*
 * Declares a checked exception, which callers must catch or declare.
 */
package com.quanobex.dailydo.features.iconpack;

public class IconPacksNotFoundException extends Exception {
    public IconPacksNotFoundException(String message) {
    }
}
