/*
 * Checked exception raised when the icon pack lookup finds no packs.
 */
package com.quanobex.dailydo.settings.iconpack;

public class IconPacksNotFoundException extends Exception {

    public IconPacksNotFoundException(String message) {
    }
}
