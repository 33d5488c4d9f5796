package com.quanobex.iconpack.exceptions;

/**
 * Thrown when a pack is asked for before IconPackManager.loadIconPacks has finished once.
 */
public class IconPacksNotLoadedException extends RuntimeException {

    /**
     * Carries only a message, since no underlying call failed.
     */
    public IconPacksNotLoadedException(String message) {
        super(message);
    }
}
