/*
 * Agenda bottom sheet that drives its inner views from the sheet's slide position. bindViews
 * creates the behaviour and applies the peek height from settings, so it must run before
 * updatePeekHeight or getBehaviour are used. init attaches the activity, syncs the collapsed
 * visuals and installs a callback. On each slide the callback updates the status bar scrim and
 * calls onSheetSlide; on each state change it enables tutorials, forwards the state to the
 * listener and refreshes the search view. The activity is held through a weak reference.
 */
package com.quanobex.dailydo.features.agenda;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.rd.PageIndicatorView;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.dock.DockPref;
import com.quanobex.dailydo.features.app.dock.DockView;
import com.quanobex.dailydo.features.sheets.BaseBottomSheet;
import com.quanobex.dailydo.features.sheets.DynamicBottomSheetBehavior;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.WidgetAlphaUtil;
import com.quanobex.dailydo.utils.android.PixelCalc;

import java.lang.ref.WeakReference;

public class AgendaBottomSheet extends BaseBottomSheet {
    @BindView(R.id.agenda_bottom_sheet)
    AgendaContainerView mAgendaContainerView;
    private BottomSheetBehavior<AgendaBottomSheet> behavior;
    private WeakReference<MainActivity> activityRef;
    private AgendaSheetListener sheetListener;

    public AgendaBottomSheet(Context context) {
        super(context);
    }

    public AgendaBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgendaBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setIndicatorAlpha(float alpha) {
        if (mAgendaContainerView.mAppDockIndicator != null) {
            mAgendaContainerView.mAppDockIndicator.setAlpha(alpha);
        }
    }

    private void setIndicatorSlideOffset(float slideOffset) {
        // Fades the dock indicator out as the sheet opens: offset 0 gives alpha 1, 0.25 gives
        // 0.75, and fully expanded gives 0.
        float alpha = 1f - slideOffset;
        setIndicatorAlpha(alpha);
    }

    private void setRecyclerViewTranslationByOffset(float slideOffset) {
        float translation = 0f;

        // Only positive offsets move the list; at the collapsed position or below, the translation
        // is reset to 0 so the list returns to place.
        if (slideOffset > 0) {
            int px = PixelCalc.dpToPx(25, getContext());

            // Pushes the list down by up to 25 dp in proportion to the offset; if 25 dp is 50 px,
            // offset 0.5 gives 25 px.
            translation = px * slideOffset;
        }

        mAgendaContainerView.mAgendaRecyclerView.setTranslationY(translation);
    }

    public void onSheetSlide(float slideOffset) {
        float wallpaperAlpha = LauncherSettings.Wallpaper.getBackgroundAlpha();
        // Interpolates the background alpha from the wallpaper alpha at offset 0 to 1 when
        // expanded. With wallpaper alpha 0.4 and offset 0.5 this gives 0.6 * 0.5 + 0.4 = 0.7.
        // Math.max stops negative offsets from going below 0.4; for example, -0.5 would give 0.1
        // without it.
        mAgendaContainerView.mBackgroundView.setAlpha(Math.max(wallpaperAlpha,
                (1f - wallpaperAlpha) * slideOffset + wallpaperAlpha
        ));
        // The dock indicator follows the slide only when the app drawer is enabled; otherwise it
        // stays hidden.
        if (LauncherSettings.AppDrawer.isEnabled()) {
            setIndicatorSlideOffset(slideOffset);
        } else {
            setIndicatorAlpha(0f);
        }
        setRecyclerViewTranslationByOffset(slideOffset);
    }

    public void detachActivity(MainActivity activity) {
        mAgendaContainerView.detachActivity(activity);
    }

    public void init(final MainActivity activity, AgendaSheetListener listener) {
        activityRef = new WeakReference<>(activity);
        sheetListener = listener;
        mAgendaContainerView.attachActivity(activity);
        // A collapsed sheet gets no slide callback until it moves, so the offset-0 visuals are
        // applied here.
        if (isCollapsed()) {
            onSheetSlide(0);
        }
        setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                WidgetAlphaUtil.applyAlpha(activityRef.get().getStatusBarScrim(), slideOffset, false);
                onSheetSlide(slideOffset);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                activityRef.get().setTutorialsEnabled();

                // Pass newState along
                sheetListener.onSheetStateChanged(newState);

                activityRef.get().updateSearchView();
            }
        });
    }

    @Override
    public void setDraggable(boolean isDraggable) {
        // Fails with a message when called before the container view has been bound.
        if(mAgendaContainerView == null){
            throw new NullPointerException("AgendaView is null");
        }
        mAgendaContainerView.mAgendaRecyclerView.setDraggable(isDraggable);
    }

    @Override
    protected boolean isHideable() {
        return false;
    }

    @Override
    protected boolean startsHidden() {
        return true;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        behavior = DynamicBottomSheetBehavior.from(this);
        updatePeekHeight();
    }

    public void updatePeekHeight() {
        int peekpx = LauncherSettings.PeekHeight.getPeekHeight();
        behavior.setPeekHeight(peekpx);
    }

    @Override
    public BottomSheetBehavior getBehaviour() {
        return behavior;
    }

    @Override
    protected long getOnCreateShowDelay() {
        return 0;
    }

    /**
     * Brings the agenda back to its collapsed peek once the app drawer has closed.
     */
    public void onDrawerCollapsed() {
        collapse();
    }

    public AgendaRecyclerView getRecyclerView() {
        return mAgendaContainerView.mAgendaRecyclerView;
    }

    public void setAppDrawerIndicator(DockView modulesLayoutView) {
        PageIndicatorView mAppDockIndicator = mAgendaContainerView.mAppDockIndicator;
        mAppDockIndicator.setViewPager(modulesLayoutView);
        mAppDockIndicator.setDynamicCount(true);
        // Page count comes from DockPref and the selection from the dock's current page, so the
        // indicator matches the dock when first shown.
        mAppDockIndicator.setCount(DockPref.getPageCount());
        mAppDockIndicator.setSelection(modulesLayoutView.getCurrentItem());
    }

    public void setPeekHeightEdit(final boolean edit) {
        mAgendaContainerView.mPeekHeightIcon.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The indicator alpha changes 100 ms after the icon visibility does: 0 while editing the
        // peek height, 1 otherwise.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setIndicatorAlpha(edit ? 0 : 1);
            }
        }, 100);
    }
}
