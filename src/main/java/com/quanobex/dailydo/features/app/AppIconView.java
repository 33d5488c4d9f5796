/*
 * Shows one launchable app as a pressable icon and turns raw touches into launcher gestures. Each
 * touch first goes through an OnTouchListener that handles release and drag distance, then through
 * a LauncherGestureDetectorCompat. That detector calls this view's own gesture methods, and they
 * forward to the IconClickCalback set with setAppClickCallback. setResolveInfo fills packageName,
 * activityName and resolveInfo, then loadIcon draws the icon from IconCache or asks IconLoader for
 * it, falling back to a default drawable. The AppsCache and IconCache references are static fields
 * shared by every instance.
 */
package com.quanobex.dailydo.features.app;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.NullIntentException;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.utils.MotionEventDistanceHelper;
import com.quanobex.iconpack.utils.RoundsExecutor;
import com.quanobex.dailydo.utils.android.PixelCalc;
import com.quanobex.dailydo.utils.android.VibratorUtil;

public class AppIconView extends AppCompatImageView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    /**
     * Package-private so DockIconView can set these three fields directly; isIncomplete treats a
     * null or empty packageName, or a null resolveInfo, as no app.
     */
    String packageName;
    ResolveInfo resolveInfo;
    String activityName;

    /**
     * First down event of the current gesture: set in onDown only while null, cleared on up,
     * cancel or outside, and used as the start point for the drag distance in ACTION_MOVE.
     */
    private MotionEvent downEvent;
    private Animation pressAnimation, releaseAnimation;
    private Handler handler;
    /**
     * Must be set before touches arrive: only the release and onDown paths check it for null,
     * while the tap, double-tap, long-press and drag paths call it directly.
     */
    private IconClickCalback clickCallback;
    /**
     * Drag threshold: 6dp converted to pixels by PixelCalc.dpToPx.
     */
    private float touchSlop;
    /**
     * Set by onLongPress and cleared on release; while true, a move farther than touchSlop from
     * downEvent reports onDragStart.
     */
    private boolean longPressed;

    /**
     * Static, so shared by all icons; init creates the apps cache when the first icon is built.
     */
    private static AppsCache appsCache;
    private static IconCache iconCache;

    public AppIconView(Context context) {
        super(context);
        init();
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns false when PackageManager throws NameNotFoundException, because appInfo then stays
     * null; the stack trace is printed, not rethrown.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo appInfo = null;

        try {
            appInfo = pm.getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo != null;
    }

    private void init() {
        handler = new Handler();
        // The Handler binds to the thread that constructs the view and is later handed to
        // IconLoader in loadIcon.
        touchSlop = PixelCalc.dpToPx(6, getContext());

        ButterKnife.bind(this);

        if (appsCache == null) {
            appsCache = AppsCache.getInstance(getContext());
        }

        pressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.infancy_press);
        releaseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.infancy_release);

        // This view is both the gesture listener and the double-tap listener, so
        // onSingleTapConfirmed and onDoubleTap fire only after the detector tells one tap from
        // two.
        final LauncherGestureDetectorCompat gestureDetector = new LauncherGestureDetectorCompat(getContext(), this);
        gestureDetector.setOnDoubleTapListener(this);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Release and drag are handled here first; every event then still reaches the
                // gesture detector, whose result becomes the touch result.
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE: {
                        // Clearing downEvent lets the next onDown start the press animation again.
                        downEvent = null;
                        // The waiting loop runs inside the task handed to RoundsExecutor, and the
                        // release animation itself is posted back to the view with post.
                        RoundsExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                //Wait for the press animation to finish before playing the release animation
                                while (!pressAnimation.hasEnded()) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAnimation(releaseAnimation);
                                    }
                                });
                            }
                        });

                        // A release ends any long press, so later moves no longer count as drags.
                        if (longPressed) {
                            longPressed = false;
                        }

                        if (clickCallback != null) {
                            clickCallback.onTouchRelease(AppIconView.this);
                        }

                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        // A drag is reported only after a long press, and each further move beyond
                        // touchSlop calls onDragStart again, since nothing here stops repeats
                        // within one gesture.
                        if (longPressed) {
                            if (MotionEventDistanceHelper.totalDistance(
                                    downEvent.getX(), downEvent.getY(), motionEvent) > touchSlop) {
                                clickCallback.onDragStart(AppIconView.this);
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Posts to the view's message queue so loader callbacks can call it from another thread.
     */
    private void showDefaultIcon() {
        post(new Runnable() {
            @Override
            public void run() {
                setImageResource(R.drawable.im_emptyapp);
            }
        });
    }

    /**
     * False when resolveInfo is null, so an unset icon counts as incomplete rather than missing.
     */
    private boolean isPackageMissing() {
        return resolveInfo != null && !isPackageInstalled(resolveInfo.activityInfo.packageName);
    }

    /**
     * Does nothing without a resolveInfo. The analytics event names the source as dock for a
     * DockIconView and drawer for any other icon.
     */
    public void launch() throws NullIntentException {

        if (resolveInfo != null) {
            IntentHelper.launchResolveInfo(getContext(), this, resolveInfo);

            final String via = this instanceof DockIconView ? "dock" : "drawer";

            Answers.getInstance().logCustom(
                    new CustomEvent("Launch App")
                            .putCustomAttribute("mPackageName", packageName)
                            .putCustomAttribute("via", via));
        }
    }

    /**
     * Clears the current image first so a reused view does not keep showing the previous app's
     * icon while the new one loads.
     */
    protected void loadIcon() {
        setImageBitmap(null);

        //If app is incomplete or has been uninstalled...
        if (isIncomplete() || isPackageMissing()) {
            showDefaultIcon();
        } else {
            //Try to load the icon from cache
            if (iconCache == null) {
                iconCache = IconCache.getInstance(getContext());
            }

            final Drawable icon = iconCache.getIcon(resolveInfo);

            //If we found an icon draw it, else try to load it again...
            if (icon != null) {
                setImageDrawable(icon);
            } else {
                //Load the icon in the background, then reload it or show the default icon on failure
                PackageManager pm = getContext().getPackageManager();
                final ResolveInfo loading = resolveInfo;
                IconLoader.loadIcon(getContext(), handler, resolveInfo,
                        pm, new IconLoader.IconListener() {
                            @Override
                            public void onIconLoaded() {

                                // Reloads through loadIcon, which reads the current resolveInfo
                                // rather than the captured one, so a view reused meanwhile shows
                                // its new app.
                                loadIcon();
                            }

                            @Override
                            public void onIconFailed() {
                                // Skipped when the view was reused for another app meanwhile.
                                if (loading == resolveInfo) {
                                    showDefaultIcon();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Incomplete icons cannot be dragged. The payload is an empty plain-text ClipData and the view
     * itself is the local state, so drop targets can read the dragged icon. API 24 and later use
     * startDragAndDrop, which replaced startDrag, and a 50 ms vibration gives feedback.
     */
    public void startIconDrag() {
        if (!isIncomplete()) {
            final ClipData data = ClipData.newPlainText("", "");
            final IconShadowBuilder shadowBuilder = new IconShadowBuilder(this);
            if (Build.VERSION.SDK_INT >= 24) {
                startDragAndDrop(data, shadowBuilder, this, 0);
            } else {
                startDrag(data, shadowBuilder, this, 0);
            }
            VibratorUtil.vibrate(getContext(), 50L);
        }
    }

    /**
     * An empty package name counts the same as a null one.
     */
    public boolean isIncomplete() {
        return packageName == null || packageName.isEmpty() || resolveInfo == null;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        playSoundEffect(SoundEffectConstants.CLICK);
        clickCallback.onDoubleTap(e);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        // Only the first down is kept, so the press animation starts once per gesture until a
        // release clears downEvent.
        if (downEvent == null) {
            downEvent = e;
            startAnimation(pressAnimation);
        }

        if (clickCallback != null) {
            clickCallback.onDown(e);
        }

        // Returning true from onDown is what lets GestureDetector go on to report taps, long
        // presses and scrolls.
        return true;
    }

    /**
     * Flings and scrolls are consumed with no effect.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    /**
     * Incomplete icons ignore long press, so they never enter the drag path.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (!isIncomplete()) {
            longPressed = true;
            clickCallback.onLongPress(this);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * The click sound plays at once, and onClick runs 100 ms later through postDelayed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        playSoundEffect(SoundEffectConstants.CLICK);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                clickCallback.onClick(AppIconView.this);
            }
        }, 100);

        return true;
    }

    /**
     * onSingleTap is reported on every tap up, before the detector knows whether a double tap
     * follows; onClick comes later, and only for a confirmed single tap.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        clickCallback.onSingleTap(e);
        return true;
    }

    public void setAppClickCallback(IconClickCalback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * resolveInfo must not be null, since its activityInfo is read directly; the image is cleared
     * before loadIcon runs.
     */
    public void setResolveInfo(ResolveInfo resolveInfo) {
        setImageResource(0);

        this.resolveInfo = resolveInfo;
        this.packageName = this.resolveInfo.activityInfo.packageName;
        this.activityName = this.resolveInfo.activityInfo.name;

        loadIcon();
    }

    public void setScale(float value) {
        setScaleX(value);
        setScaleY(value);
    }
}
