/*
 * Moves and fades the launcher's bottom sheets, dock arrow, page indicator and search view as the
 * widget pager scrolls and changes page. onPageScrolled branches on the left page of the scroll:
 * leaving the contacts page toward the next one, leaving the home page toward the next one, or any
 * other page. It records the latest offset for hasPositionOffset and enables tutorials on each
 * callback. onPageSelected allows the sheets to be dragged only on the home page. The activity is
 * held weakly, and every step is skipped once it is gone.
 */
package com.quanobex.dailydo.launcher;

import android.support.v4.view.ViewPager;

import com.quanobex.dailydo.features.widgets.WidgetViewPager;
import com.quanobex.dailydo.utils.android.PixelCalc;

import java.lang.ref.WeakReference;

public class WidgetPagerListener extends ViewPager.SimpleOnPageChangeListener {

  private final WeakReference<MainActivity> activityRef;

  /**
   * The last offset from onPageScrolled, from 0 up to but not including 1; hasPositionOffset
   * compares it exactly.
   */
  private float positionOffset;

  public WidgetPagerListener(MainActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    this.positionOffset = positionOffset;
    MainActivity activity = activityRef.get();
    // Here offset 0 puts the sheets a full peek height down; with a 200px peek, offset 0.25 gives
    // 150px. The indicator alpha is (0.5 - offset)/0.5, so offset 0.25 gives 0.5, and from 0.5
    // onward it is 0.
    if (position == WidgetViewPager.CONTACTS_PAGE) {
      if (activity != null) {
        //positioning container views
        activity.getAgendaSheet().setTranslationY((1 - positionOffset) * activity.getAgendaSheet().getBehaviour().getPeekHeight());
        activity.getAppDrawerSheet().setTranslationY((1 - positionOffset) * activity.getAppDrawerSheet().getBehaviour().getPeekHeight());

        //fading the page indicator out during the first half of the scroll
        activity.getClusterView().getIndicator().setAlpha(positionOffset < .5f ? (1 - positionOffset - .5f) / 0.5f : 0);

        //fading in the drawer as the home page comes in
        activity.getAppDrawerSheet().setAlpha(positionOffset);

        activity.getDockArrow().setAlpha(positionOffset);
        // The indicator sits 32dp lower on this side; the other two branches reset it to 0.
        activity.getClusterView().getIndicator().setTranslationY(PixelCalc.dpToPx(32, activity));
        activity.updateSearchView();
      }
    } else if (position == WidgetViewPager.HOME_PAGE) {
      // This mirrors the contacts branch: offset 0 leaves the sheets at rest and approaching 1
      // pushes them a full peek height down. The indicator alpha is (offset - 0.5)/0.5, so 0.75
      // gives 0.5, and up to 0.5 it is 0.
      if (activity != null) {
        //positioning container views
        activity.getAgendaSheet().setTranslationY(activity.getAgendaSheet().getBehaviour().getPeekHeight() * positionOffset);
        activity.getAppDrawerSheet().setTranslationY(activity.getAppDrawerSheet().getBehaviour().getPeekHeight() * positionOffset);

        //fading the page indicator in during the second half of the scroll
        activity.getClusterView().getIndicator().setAlpha(positionOffset > .5f ? (positionOffset - .5f) / 0.5f : 0);

        //fading out the drawer as the home page leaves
        activity.getAppDrawerSheet().setAlpha(1 - positionOffset);

        activity.getDockArrow().setAlpha(1 - positionOffset);
        activity.getClusterView().getIndicator().setTranslationY(0);
        activity.updateSearchView();
      }
    } else {
      if (activity != null) {
        // On any other page the sheets are pushed down and the drawer and arrow are hidden; the
        // indicator alpha is left as it was.
        activity.getAgendaSheet().setTranslationY(activity.getAgendaSheet().getBehaviour().getPeekHeight());
        activity.getAppDrawerSheet().setTranslationY(activity.getAgendaSheet().getBehaviour().getPeekHeight());
        activity.getAppDrawerSheet().setAlpha(0);
        activity.getDockArrow().setAlpha(0);
        activity.getClusterView().getIndicator().setTranslationY(0);
        activity.updateSearchView();
      }
    }
    if (activity != null) {
      // Runs on every scroll callback, whichever branch was taken.
      activity.setTutorialsEnabled();
    }
  }

  public boolean hasPositionOffset(float positionOffset){
    // This is exact float equality, so a match needs the same value as the last reported offset,
    // such as 0f.
    return this.positionOffset == positionOffset;
  }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    final MainActivity activity = activityRef.get();
    if (activity != null) {
      activity.getClusterView().updateWidgetButtons(activity.getWidgetsPager());

      boolean isHomePage = position == WidgetViewPager.HOME_PAGE;

      // The sheets can be dragged only on the home page and are locked on all others.
      activity.getAgendaSheet().getDynamicBehaviour().setAllowUserDragging(isHomePage);
      activity.getAppDrawerSheet().getDynamicBehaviour().setAllowUserDragging(isHomePage);

      //hide google search view when leaving the home page
      if (position != WidgetViewPager.HOME_PAGE) {
        // The search view fades out over 50 ms; this method does not fade it back in on return to
        // home.
        activity.getGoogleSearchView().animate()
                .alpha(0f)
                .setDuration(50)
                .start();
      }
    }
  }
}
