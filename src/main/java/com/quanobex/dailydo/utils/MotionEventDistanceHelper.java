/*
 * Measures the length of the path traced by the first pointer, from a start point through each
 * batched historical sample to the current position.
 */
package com.quanobex.dailydo.utils;

import android.view.MotionEvent;

public class MotionEventDistanceHelper {

  public static float totalDistance(float startX, float startY, MotionEvent motionEvent) {
    float distance = 0;

    int historySize = motionEvent.getHistorySize();
    for (int i = 0; i < historySize; i++) {

      // Historical point
      float currentX = motionEvent.getHistoricalX(0, i);
      float currentY = motionEvent.getHistoricalY(0, i);

      float dx = currentX - startX;
      float dy = currentY - startY;
      // Each segment's straight length is added and the start moves to this sample; for example,
      // from (0,0) via (3,4) to a current (3,10) gives 5 + 6 = 11.
      distance += Math.sqrt(dx*dx + dy*dy);
      startX = currentX;
      startY = currentY;
    }

    // Final point
    float currentX = motionEvent.getX(0);
    float currentY = motionEvent.getY(0);

    float dx = currentX - startX;
    float dy = currentY - startY;
    distance += Math.sqrt(dx*dx + dy*dy);
    return distance;
  }
}
