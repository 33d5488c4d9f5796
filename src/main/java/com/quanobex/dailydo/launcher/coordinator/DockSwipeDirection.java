/*
 * Direction in which holding a drag at a dock edge pages the dock.
 */
package com.quanobex.dailydo.launcher.coordinator;

public enum DockSwipeDirection {
    Left,
    Right
}
