package com.quanobex.dailydo.features.shortcuts;

/**
 * Marker item in the shortcut popup list, shown when the launcher lacks
 * permission to query app shortcuts.
 */

class ShortcutPermission {
}
