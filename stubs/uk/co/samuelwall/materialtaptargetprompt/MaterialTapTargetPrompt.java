// Stand-in for sjwall's MaterialTapTargetPrompt (uk.co.samuelwall.materialtaptargetprompt), which is
// not served here: an overlay added to the activity's decor view that rings the target view with a
// focal circle inside a large coloured circle, shows a primary and a secondary text beside it and is
// dismissed by a tap (no animations).
package uk.co.samuelwall.materialtaptargetprompt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTapTargetPrompt {

    public interface OnHidePromptListener {
        /** Called on the tap that hides the prompt; tappedTarget tells whether it hit the target. */
        void onHidePrompt(MotionEvent event, boolean tappedTarget);

        /** Called once the prompt has been removed. */
        void onHidePromptComplete();
    }

    private final PromptView view;
    private final ViewGroup parent;
    private final OnHidePromptListener listener;

    private MaterialTapTargetPrompt(Builder builder) {
        this.listener = builder.listener;
        this.parent = (ViewGroup) builder.activity.getWindow().getDecorView();
        this.view = new PromptView(builder);
    }

    private void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the prompt without a tap. */
    public void dismiss() {
        if (view.getParent() == null) {
            return;
        }
        parent.removeView(view);
        if (listener != null) {
            listener.onHidePromptComplete();
        }
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private String primaryText;
        private String secondaryText;
        /**
         * These colours are fixed in this stub. The public library's Builder lets callers set them
         * with setBackgroundColour and setFocalColour.
         */
        private final int backgroundColour = Color.argb(244, 63, 81, 181);
        private final int focalColour = Color.WHITE;
        private OnHidePromptListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setPrimaryText(String text) {
            this.primaryText = text;
            return this;
        }

        public Builder setSecondaryText(String text) {
            this.secondaryText = text;
            return this;
        }

        public Builder setOnHidePromptListener(OnHidePromptListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the prompt over the target; returns null when no target has been set. */
        public MaterialTapTargetPrompt show() {
            if (target == null) {
                return null;
            }
            MaterialTapTargetPrompt prompt = new MaterialTapTargetPrompt(this);
            prompt.show();
            return prompt;
        }
    }

    /** The overlay: draws the circles and holds the text block; any tap hides it. */
    private class PromptView extends FrameLayout {
        private final Builder builder;
        private final LinearLayout textBlock;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float margin;
        private float centreX;
        private float centreY;
        private float focalRadius;
        private float backgroundRadius;

        PromptView(Builder builder) {
            super(builder.activity);
            this.builder = builder;
            setWillNotDraw(false);
            Context context = builder.activity;
            margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());

            textBlock = new LinearLayout(context);
            textBlock.setOrientation(LinearLayout.VERTICAL);
            TextView primary = new TextView(context);
            primary.setText(builder.primaryText);
            primary.setTextColor(Color.WHITE);
            primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            primary.setTypeface(Typeface.DEFAULT_BOLD);
            textBlock.addView(primary);
            TextView secondary = new TextView(context);
            secondary.setText(builder.secondaryText);
            secondary.setTextColor(Color.argb(179, 255, 255, 255));
            secondary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textBlock.addView(secondary);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = (int) margin;
            addView(textBlock, lp);
        }

        /**
         * Finds the target's centre in this overlay and puts the text block below the target when
         * it sits in the upper half of the screen, above it otherwise.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] targetLoc = new int[2];
            int[] ownLoc = new int[2];
            builder.target.getLocationInWindow(targetLoc);
            getLocationInWindow(ownLoc);
            View target = builder.target;
            centreX = targetLoc[0] - ownLoc[0] + target.getWidth() / 2f;
            centreY = targetLoc[1] - ownLoc[1] + target.getHeight() / 2f;
            focalRadius = Math.max(target.getWidth(), target.getHeight()) / 2f + margin / 2;

            int width = right - left;
            int height = bottom - top;
            int textW = textBlock.getMeasuredWidth();
            int textH = textBlock.getMeasuredHeight();
            int textLeft = (int) Math.max(margin, Math.min(centreX - textW / 2f, width - margin - textW));
            int textTop = centreY < height / 2f
                    ? (int) (centreY + focalRadius + margin)
                    : (int) (centreY - focalRadius - margin - textH);
            textBlock.layout(textLeft, textTop, textLeft + textW, textTop + textH);

            // The coloured circle reaches past the text block's farthest corner.
            float dx = Math.max(Math.abs(textLeft - centreX), Math.abs(textLeft + textW - centreX));
            float dy = Math.max(Math.abs(textTop - centreY), Math.abs(textTop + textH - centreY));
            backgroundRadius = (float) Math.hypot(dx, dy) + margin;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(builder.backgroundColour);
            canvas.drawCircle(centreX, centreY, backgroundRadius, paint);
            paint.setColor(builder.focalColour);
            canvas.drawCircle(centreX, centreY, focalRadius, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                boolean tappedTarget = Math.hypot(event.getX() - centreX, event.getY() - centreY) <= focalRadius;
                if (listener != null) {
                    listener.onHidePrompt(event, tappedTarget);
                }
                dismiss();
            }
            return true;
        }
    }
}
