/*
 * Describes an icon entry that has a title and is either a leaf holding a drawable id or a
 * category holding child icons. setTitle keeps the title it replaces, so after one rename
 * getPreviousTitle returns the name as first set. Equality compares both resId and title.
 */
package com.quanobex.dailydo.features.iconpack.candybar;

import java.util.List;

public class Icon {

    private int resId;
    private String title;
    /**
     * Null until setTitle is first called.
     */
    private String previousTitle;
    private List<Icon> children;

    public Icon(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    public Icon(String title, List<Icon> children) {
        this.title = title;
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each call overwrites previousTitle, so after two renames the first title is lost.
     */
    public void setTitle(String title) {
        this.previousTitle = this.title;
        this.title = title;
    }

    public void setChildren(List<Icon> children) {
        this.children = children;
    }

    public int getResId() {
        return resId;
    }

    public List<Icon> getChildren() {
        return children;
    }

    public String getPreviousTitle() {
        return previousTitle;
    }

    /**
     * Categories built with the list constructor keep resId 0, so two categories compare equal
     * whenever their titles match; a null title on this object throws.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isResIdEquals = false;
        boolean isTitleEquals = false;
        if (obj != null && obj instanceof Icon) {
            Icon temp = (Icon) obj;
            isResIdEquals = getResId() == temp.getResId();
            isTitleEquals = getTitle().equals(temp.getTitle());
        }
        return isResIdEquals && isTitleEquals;
    }
}
