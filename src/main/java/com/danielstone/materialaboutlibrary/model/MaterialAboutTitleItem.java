/*
 * Immutable title item holding text and an icon, each as either a direct value or a resource id,
 * filled only through its nested Builder. Builder setters clear the direct value when they set its
 * resource id, so one form is in use at a time. The shown Builder offers only resource-id setters,
 * so items it builds return null from getText and getIcon.
 */
package com.danielstone.materialaboutlibrary.model;

import android.graphics.drawable.Drawable;

public class MaterialAboutTitleItem extends MaterialAboutItem {

    private CharSequence text;

    private int textRes;

    private int iconRes;
    private Drawable icon;

    /**
     * Copies all four builder fields; callers get instances only through Builder.build().
     */
    private MaterialAboutTitleItem(Builder builder) {
        this.text = builder.text;
        this.textRes = builder.textRes;
        this.icon = builder.icon;
        this.iconRes = builder.iconRes;
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextRes() {
        return textRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public static class Builder {
        private CharSequence text = null;
        private int textRes = 0;

        private Drawable icon = null;
        private int iconRes = 0;

        public Builder setTextRes(int textRes) {
            this.textRes = textRes;
            // Clears any direct text so getText stays null and the resource id is the only form
            // set.
            this.text = null;
            return this;
        }

        public MaterialAboutTitleItem build() {
            return new MaterialAboutTitleItem(this);
        }

        public Builder setIconRes(int iconRes) {
            // Clears any direct icon so iconRes is the only icon form set.
            this.icon = null;
            this.iconRes = iconRes;
            return this;
        }
    }
}
