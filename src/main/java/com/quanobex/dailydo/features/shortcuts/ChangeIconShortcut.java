package com.quanobex.dailydo.features.shortcuts;

/**
 * Marker item in the shortcut popup list that opens the icon editor for the app.
 */
class ChangeIconShortcut {
}
