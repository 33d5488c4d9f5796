package com.quanobex.iconpack.exceptions;

/**
 * Thrown when no installed icon pack matches the request: the asked package is not a loaded pack,
 * or no pack is installed at all. Unchecked, as callers such as IconsFragment call getIconPack
 * without a try.
 */
public class IconPacksNotFoundException extends RuntimeException {

    /**
     * The message names the missing package, or says that none was found.
     */
    public IconPacksNotFoundException(String message) {
        super(message);
    }
}
