/*
 * Turns flings on the launcher's main screen into search and drawer actions. An upward fling hides
 * the search view and may open the app drawer. A downward fling shows the search view or starts a
 * search. Both act only when the widget pager has settled on its home page. The activity is held
 * weakly, so a missing activity just skips the action. A fling that is mainly vertical or mainly
 * horizontal is consumed; only one with equal speeds on both axes goes to the default handler.
 */
package com.quanobex.dailydo.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.views.GoogleSearchView;

import java.lang.ref.WeakReference;

public class MainGestureDetector extends GestureDetector.SimpleOnGestureListener {

  private final WeakReference<MainActivity> activityRef;

  public MainGestureDetector(MainActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    boolean swipeProcessed = false;
    if (Math.abs(velocityY) > Math.abs(velocityX)) {
      // A negative velocityY means the finger moved up the screen.
      if (velocityY < 0) {
        final MainActivity activity = activityRef.get();
        if (activity != null) {
          //avoid triggering the drawer while the pages are still scrolling
          boolean pagerScrolling = !activity.isPagerSettled(0);

          if (!pagerScrolling && activity.getWidgetsPager().isHomePageSelected()) {
            boolean animateSearchView = activity.setUserRequestState(GoogleSearchView.UserStateRequest.Hide);
            // If setUserRequestState returns true and the setting is off, the swipe only hides
            // search; otherwise the drawer opens too.
            if (!animateSearchView || LauncherSettings.Search.swipeUpAlwaysOpensDrawer()) {
              activity.getAppDrawerSheet().expand();
            }
          }
        }
        // The fling counts as consumed even when the activity is gone or the pager is not settled
        // on home.
        swipeProcessed = true;
      } else {
        final MainActivity activity = activityRef.get();
        if (activity != null) {
          //avoid triggering search while the pages are still scrolling
          boolean pagerScrolling = !activity.isPagerSettled(0);

          if (!pagerScrolling && activity.getWidgetsPager().isHomePageSelected()) {
            boolean animateSearchView = activity.setUserRequestState(GoogleSearchView.UserStateRequest.Show);

            //fire off search intent otherwise
            if (!animateSearchView) {
              // Runs only when setUserRequestState reports no search-view animation.
              IntentHelper.search(activity, activity.getGoogleSearchView(), "");
            }
          }
        }
        swipeProcessed = true;
      }
    } else if (Math.abs(velocityX) > Math.abs(velocityY)) {
      // Horizontal flings are consumed here without any action.
      swipeProcessed = true;
    }
    if(swipeProcessed){
      return true;
    }
    return super.onFling(e1, e2, velocityX, velocityY);
  }
}
