/*
 * Receives dock swipe progress and the end of each page change.
 */
package com.quanobex.dailydo.features.app.dock;

public interface SwipeListener {
    void onSwipe(int position, float positionOffset, int positionOffsetPixels);
    void onSwipeEnd();
}
