/*
 * Drives the launcher's app drawer as a bottom sheet holding the app list, a dock and a search
 * field. bindViews creates the behaviour and sets the peek height, and setup must run after it to
 * wire the dock, the list, the search filter and the sheet callback. As the sheet slides, the
 * callback fades the search bar and dock through updateForOffset, moves the agenda sheet, blends
 * the background colour and updates the dock arrow. On each state change it updates the layout,
 * the arrow, the Play Store button and analytics, and after a jump straight from collapsed to
 * expanded it forces a collapse. releaseListeners detaches what setup attached.
 */
package com.quanobex.dailydo.features.appdrawer;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.app.IconClickCalback;
import com.quanobex.dailydo.features.app.dock.DockView;
import com.quanobex.dailydo.features.app.dock.SwipeListener;
import com.quanobex.dailydo.features.app.drawer.PackageAppAdapter;
import com.quanobex.dailydo.features.sheets.BaseBottomSheet;
import com.quanobex.dailydo.features.sheets.DynamicBottomSheetBehavior;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.WidgetAlphaUtil;
import com.quanobex.dailydo.utils.android.KeyboardHelper;
import com.quanobex.dailydo.utils.android.PixelCalc;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class AppDrawerBottomSheet extends BaseBottomSheet {
    @BindView(R.id.drawer_layout)
    AppDrawerRecyclerView mAppDrawerRecyclerView;
    @BindView(R.id.app_dock)
    DockView mAppDock;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.clear_text_button)
    View mClearSearch;
    @BindView(R.id.search_text)
    public EditText mSearch;

    /**
     * Set in setup. Most callbacks dereference it without a null check.
     */
    private WeakReference<MainActivity> activityRef;

    /**
     * Kept in a field so releaseListeners can remove the same instance that setup added.
     */
    private TextWatcher textWatcher;
    /**
     * Created in bindViews. updatePeekHeight and setAllowUserDragging need it, so they must not
     * run before binding.
     */
    private DynamicBottomSheetBehavior<AppDrawerBottomSheet> behavior;

    public AppDrawerBottomSheet(Context context) {
        super(context);
    }

    public AppDrawerBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppDrawerBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Offset runs from 0 (collapsed) to 1 (expanded). At 0.5 or below the search bar is
     * transparent and invisible. Above that it fades in linearly: 0.75 gives alpha 0.5. At exactly
     * 1 the search alpha and visibility are left as they are.
     */
    public void updateForOffset(float offset) {
        mAppDrawerRecyclerView.setDrawerProgress(offset);
        if (offset != 1f) {
            if (offset <= 0.5f) {
                float alpha = 0F;
                mSearchLayout.setAlpha(alpha);
                mSearchLayout.setVisibility(alpha > 0f ? View.VISIBLE : View.INVISIBLE);
                mSearch.setAlpha(alpha);
                mSearch.setVisibility(alpha > 0f ? View.VISIBLE : View.INVISIBLE);
            } else {
                float alpha = (offset - .5f) / .5f;
                mSearchLayout.setAlpha(alpha);
                mSearchLayout.setVisibility(alpha > 0f ? View.VISIBLE : View.INVISIBLE);
                mSearch.setAlpha(alpha);
                mSearch.setVisibility(alpha > 0f ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // The keyboard is hidden and the field loses focus on every offset update, including
        // updates at full expansion.
        KeyboardHelper.hideKeyboard(mSearch);
        mSearch.clearFocus();
        mSearch.clearComposingText();

        // The dock fades the opposite way: offset 0.75 leaves it at alpha 0.25.
        mAppDock.updateAlpha(1f - offset);
    }

    public void handleStateChange(View bottomSheet, int newState) {
        AppDrawerStateHelper.applyStateToLayout(bottomSheet, newState, mSearchLayout);
    }

    /**
     * Must be called after the views are bound. activityRef is set first because every listener
     * registered below reads it.
     */
    public void setup(MainActivity activity, IconClickCalback callback) {
        activityRef = new WeakReference<>(activity);
        // One-shot listener: after the first layout pass it zeroes the search bar's alpha and then
        // unregisters itself.
        mSearchLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mSearchLayout.setAlpha(0F);
                        mSearchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        mAppDock.setup(callback, new SwipeListener() {
            @Override
            public void onSwipeEnd() {
                // Both swipe events simply re-enable tutorials on the activity.
                activityRef.get().setTutorialsEnabled();
            }

            @Override
            public void onSwipe(int position, float positionOffset, int positionOffsetPixels) {
                activityRef.get().setTutorialsEnabled();
            }
        });

        mAppDrawerRecyclerView.setupDrawer(activity, mSearchLayout, mSearch,
                new PackageAppAdapter.MainActivityListener() {
                    @Override
                    public void onOffsetChanged(float offset) {
                        if (offset >= 0.01f) {
                            activityRef.get().getClusterView().showPlayStoreButton();
                        } else {
                            activityRef.get().getClusterView().hidePlayStoreButton();
                        }
                    }
                }
        );

        // Created only once, so a repeated setup reuses the same watcher object.
        if(textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke passes the full current text to the list's filter.
                    mAppDrawerRecyclerView.setFilterText(s.toString());
                }
                @Override public void afterTextChanged(Editable s) {}
            };
        }
        mSearch.addTextChangedListener(textWatcher);
        // The watcher is attached first, so clearing the text also resets the list filter to
        // empty.
        mSearch.setText("");

        if (!isExpanded()) {
            mSearchLayout.setVisibility(View.INVISIBLE);
        }

        // No slide event arrives for the starting position, so the collapsed visuals are applied
        // directly.
        if(isCollapsed()) {
            updateForOffset(0f);
        }

        setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // lastState starts at 0, so the first EXPANDED event is never treated as coming from
            // COLLAPSED.
            private int lastState;
            private boolean needsRelayout = false;
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            int colorStart = getResources().getColor(R.color.off_invisible);
            int colorEnd = getResources().getColor(R.color.on_invisible);

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The status bar scrim's alpha follows the slide offset.
                WidgetAlphaUtil.applyAlpha(activityRef.get().getStatusBarScrim(), slideOffset, false);

                updateForOffset(slideOffset);

                // The agenda sheet moves down by its height times the offset: height 1000 px at
                // offset 0.3 gives 300 px. At 0 or below it stays at 0.
                float top = 0;
                if(slideOffset > 0) {
                    top = activityRef.get().getAgendaSheet().getHeight() * slideOffset;
                }
                ViewCompat.setTranslationY(activityRef.get().getAgendaSheet(), top);
                // Blends the background from off_invisible to on_invisible by the offset.
                int argbOffset = (int) argbEvaluator.evaluate(slideOffset, colorStart, colorEnd);
                setBackgroundColor(argbOffset);
                activityRef.get().getDockArrow().setOffset(slideOffset, activityRef.get().getWallpaperContainer().getHeight());
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                activityRef.get().setTutorialsEnabled();
                handleStateChange(bottomSheet, newState);
                AppDrawerStateHelper.applyStateToArrow(bottomSheet, newState, activityRef.get().getDockArrow());
                activityRef.get().updateSearchView();
                // DRAGGING has no break. After logging, it falls through to the SETTLING/HIDDEN
                // branch and hides the Play Store button.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Timber.d("started dragging");
                    case BottomSheetBehavior.STATE_SETTLING:
                    case BottomSheetBehavior.STATE_HIDDEN:
                        activityRef.get().getClusterView().hidePlayStoreButton();
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // Clears any scroll freeze left by an icon long press, then shows search
                        // and notifies the list.
                        AppsDrawerLayoutManager.scrollEnabled = true;
                        expandDrawer();

                        Answers.getInstance().logCustom(new CustomEvent("App Drawer Expanded"));

                        // A jump straight from collapsed to expanded is reported as an exception
                        // and flagged, and the sheet is collapsed again once the state has been
                        // recorded.
                        if (lastState == BottomSheetBehavior.STATE_COLLAPSED) {
                            ExceptionHandler.report(new IllegalStateException("Bottomsheet moved from COLLAPSED straight to EXPANDED. reporting for curiousity."));
                            needsRelayout = true;
                        }

                        activityRef.get().getClusterView().showPlayStoreButton();
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:

                        activityRef.get().getAgendaSheet().onDrawerCollapsed();

                        Answers.getInstance().logCustom(new CustomEvent("App Drawer Collapsed"));
                        break;
                }
                lastState = newState;

                // Calls collapse now and again 100 ms later.
                if (needsRelayout) {
                    collapse();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collapse();
                        }
                    }, 100);
                    needsRelayout = false;
                }

                // Null is checked only here. The updated cluster shows the agenda adapter's
                // checked count.
                if (activityRef.get() != null) {
                    activityRef.get().updateCluster(activityRef.get().getAgendaSheet().getRecyclerView()
                            .getAdapter()
                            .getCheckedCount());
                }
            }
        });
        // A sheet that is already expanded at setup gets its list drag disabled and is collapsed.
        if (isExpanded()) {
            setDraggable(false);
            collapse();
        }
    }

    @Override
    public void setDraggable(boolean isDraggable) {
        // Dragging is toggled on the app list view, not on the sheet behaviour.
        mAppDrawerRecyclerView.setDraggable(isDraggable);
    }

    /**
     * The sheet can never be hidden. It only moves between collapsed and expanded.
     */
    @Override
    protected boolean isHideable() {
        return false;
    }

    @Override
    protected boolean startsHidden() {
        return false;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The behaviour is looked up only after super.bindViews has run, and the peek height is
        // applied at once.
        behavior = DynamicBottomSheetBehavior.from(this);
        updatePeekHeight();
    }

    public void updatePeekHeight() {
        // Peek height is the stored setting plus PixelCalc.dpToPx(92), truncated to an int.
        behavior.setPeekHeight((int) (LauncherSettings.PeekHeight.get() + PixelCalc.dpToPx(92, getContext())));
    }

    /**
     * Undoes setup's registrations: the dock page listener, the list scroll listener and the
     * search watcher.
     */
    public void releaseListeners() {
        mAppDock.detachPageListener();
        mAppDrawerRecyclerView.removeScrollListener();
        mSearch.removeTextChangedListener(textWatcher);
    }

    public void refreshDock() {
        mAppDock.refreshAdapter();
    }

    public void hideSearch() {
        mSearchLayout.setVisibility(GONE);
    }

    public DockView getAppDock() {
        return mAppDock;
    }

    @Override
    public BottomSheetBehavior getBehaviour() {
        return behavior;
    }

    @Override
    protected long getOnCreateShowDelay() {
        // Zero means no delay before showing the sheet on create.
        return 0;
    }

    public void expandDrawer() {
        // Called on the EXPANDED state. Lets the list react first, then makes the search bar
        // visible.
        mAppDrawerRecyclerView.onExpanded();
        showSearch();

    }

    public void showSearch() {
        mSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * PackageAppAdapter calls this on touch release to let the user drag the sheet again.
     */
    public void setAllowUserDragging(boolean allow) {
        behavior.setAllowUserDragging(allow);
    }
}
