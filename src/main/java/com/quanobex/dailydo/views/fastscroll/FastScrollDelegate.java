package com.quanobex.dailydo.views.fastscroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fast scrolling for a RecyclerView: a thumb at the right edge that shows while the list scrolls
 * and can be dragged to jump through the list; while it is dragged, an indicator popup beside it
 * shows the text that the listener sets.
 */
public class FastScrollDelegate {

    /**
     * The thumb hides after this many ms without scrolling, unless it is being dragged.
     */
    private static final long HIDE_DELAY = 1500;

    private final RecyclerView view;
    private final float density;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumbRect = new RectF();
    private IndicatorPopup indicatorPopup;
    private OnFastScrollListener listener;
    /**
     * Never null: setIndicatorText maps null to empty, and empty text draws no popup.
     */
    private String indicatorText = "";
    private boolean thumbShown;
    private boolean dragging;
    private float lastY;

    /**
     * One shared instance, so removeCallbacks can cancel a pending hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public FastScrollDelegate(RecyclerView view) {
        this.view = view;
        this.density = view.getResources().getDisplayMetrics().density;
        // Half-transparent black, alpha 128 of 255.
        thumbPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    public void setIndicatorPopup(IndicatorPopup indicatorPopup) {
        this.indicatorPopup = indicatorPopup;
    }

    public void setOnFastScrollListener(OnFastScrollListener listener) {
        this.listener = listener;
    }

    public void setIndicatorText(String text) {
        indicatorText = text == null ? "" : text;
        // Redraws so the popup shows the new text.
        view.invalidate();
    }

    /**
     * Shows the thumb after the list moved and restarts the hide countdown.
     */
    void awaken() {
        thumbShown = true;
        // Removing first keeps at most one pending hide, so the countdown restarts from now.
        view.removeCallbacks(hideRunnable);
        // No hide is queued during a drag; endDrag queues it on release.
        if (!dragging) {
            view.postDelayed(hideRunnable, HIDE_DELAY);
        }
        view.invalidate();
    }

    /**
     * Hides the thumb at once; a drag in progress ends.
     */
    void hide() {
        // endDrag queues a hide of its own and tells the listener the drag ended; the
        // removeCallbacks below drops that hide since the thumb is hidden already.
        if (dragging) {
            endDrag();
        }
        thumbShown = false;
        view.removeCallbacks(hideRunnable);
        view.invalidate();
    }

    private boolean canScroll() {
        // Lists that fit on screen get no thumb. Every path into updateThumbRect checks this
        // first, so range - extent there is above 0.
        return view.computeVerticalScrollRange() > view.computeVerticalScrollExtent();
    }

    private void updateThumbRect() {
        int range = view.computeVerticalScrollRange();
        int extent = view.computeVerticalScrollExtent();
        int offset = view.computeVerticalScrollOffset();
        int height = view.getHeight();

        // The thumb is as tall as the visible share of the list, but never under 48 dp.
        float thumbHeight = Math.max(48 * density, height * extent / (float) range);
        // The top moves over height - thumbHeight as offset goes from 0 to range - extent: height
        // 1000, range 4000, extent 1000, offset 1500 give a 250 px thumb at top 375.
        float top = (height - thumbHeight) * Math.min(1f, offset / (float) (range - extent));
        // 6 dp wide, flush with the right edge.
        thumbRect.set(view.getWidth() - 6 * density, top, view.getWidth(), top + thumbHeight);
    }

    /**
     * A touch counts as on the thumb within 24 dp of the right edge, at the thumb's height.
     */
    private boolean isOnThumb(MotionEvent event) {
        updateThumbRect();
        // The touch area is wider than the 6 dp thumb so it can be hit.
        return event.getX() >= view.getWidth() - 24 * density
                && event.getY() >= thumbRect.top && event.getY() <= thumbRect.bottom;
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastY = event.getY();
        view.removeCallbacks(hideRunnable);
        // Stops a running fling so it does not fight the drag.
        view.stopScroll();
        // Keeps parent views from intercepting the rest of this gesture.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onFastScrollStart(view, this);
        }
    }

    private void endDrag() {
        dragging = false;
        // The thumb stays visible for HIDE_DELAY after release.
        view.postDelayed(hideRunnable, HIDE_DELAY);
        if (listener != null) {
            listener.onFastScrollEnd(view, this);
        }
        view.invalidate();
    }

    /**
     * Scrolls the list so that it stands at the same share of its length as y of the view's
     * height: the middle of the view scrolls to the middle of the list.
     */
    private void dragTo(float y) {
        int touchDelta = (int) (y - lastY);
        lastY = y;
        // Clamped so a finger above or below the view maps to the start or end of the list.
        float percent = Math.max(0f, Math.min(1f, y / view.getHeight()));

        int range = view.computeVerticalScrollRange();
        int extent = view.computeVerticalScrollExtent();
        int offset = view.computeVerticalScrollOffset();
        // Range 4000, extent 1000, offset 500 and y at 60% of the height: target 1800, so
        // scrollDelta is 1300.
        int scrollDelta = (int) (percent * (range - extent)) - offset;
        view.scrollBy(0, scrollDelta);

        if (listener != null) {
            listener.onFastScrolled(view, this, touchDelta, scrollDelta, percent);
        }
        view.invalidate();
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking the DOWN here keeps item views from getting the touch that starts a drag; once
        // dragging, every later event is intercepted.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && thumbShown && canScroll() && isOnThumb(event)) {
            startDrag(event);
            return true;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the DOWN, so the same thumb check runs here.
                if (thumbShown && canScroll() && isOnThumb(event)) {
                    startDrag(event);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragTo(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag();
                    return true;
                }
                return false;
        }
        // Other actions, such as further pointers, are consumed only during a drag.
        return dragging;
    }

    public void draw(Canvas canvas) {
        if (!thumbShown || !canScroll()) return;
        updateThumbRect();
        canvas.drawRect(thumbRect, thumbPaint);
        // The popup shows only while dragging and only with non-empty text.
        if (dragging && indicatorPopup != null && !indicatorText.isEmpty()) {
            indicatorPopup.draw(canvas, thumbRect, indicatorText);
        }
    }

    /**
     * Receives the thumb's drag: its start, each move (with the share of the list reached, 0 to
     * 1) and its end.
     */
    public interface OnFastScrollListener {
        void onFastScrollStart(View view, FastScrollDelegate delegate);

        void onFastScrolled(View view, FastScrollDelegate delegate, int touchDelta, int scrollDelta, float percent);

        void onFastScrollEnd(View view, FastScrollDelegate delegate);
    }

    /**
     * A rounded box left of the thumb, level with its middle, holding the indicator text.
     */
    public static class IndicatorPopup {
        private final float density;
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        /**
         * Built through Builder, which defaults to white text on dark grey.
         */
        private IndicatorPopup(FastScrollDelegate delegate, int backgroundColor, int textColor) {
            density = delegate.density;
            backgroundPaint.setColor(backgroundColor);
            textPaint.setColor(textColor);
            textPaint.setTextSize(24 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        void draw(Canvas canvas, RectF thumb, String text) {
            float size = 64 * density;
            // At least 64 dp wide; longer text widens it, with 16 dp padding on each side.
            float width = Math.max(size, textPaint.measureText(text) + 32 * density);
            // Clamped so the popup stays inside the canvas even when the thumb is near the top or
            // bottom.
            float top = Math.max(0, Math.min(canvas.getHeight() - size, thumb.centerY() - size / 2));
            float right = thumb.left - 16 * density;
            rect.set(right - width, top, right, top + size);
            canvas.drawRoundRect(rect, 8 * density, 8 * density, backgroundPaint);
            // ascent is negative, so this moves the baseline down to centre the text: ascent -20
            // and descent 6 give centerY + 7.
            float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, rect.centerX(), baseline, textPaint);
        }

        public static class Builder {
            private final FastScrollDelegate delegate;
            private int backgroundColor = Color.DKGRAY;
            private int textColor = Color.WHITE;

            public Builder(FastScrollDelegate delegate) {
                this.delegate = delegate;
            }

            public Builder backgroundColor(int color) {
                backgroundColor = color;
                return this;
            }

            public Builder textColor(int color) {
                textColor = color;
                return this;
            }

            public IndicatorPopup build() {
                return new IndicatorPopup(delegate, backgroundColor, textColor);
            }
        }
    }
}
