package com.quanobex.dailydo.features.shortcuts;

/**
 * Item in the shortcut popup list that hides the app from the drawer.
 */
public class HideIconShortcut implements ShortcutImpl {

    private final String packageName;
    private final String className;
    private final String label;

    /**
     * Identifies the entry by package and class name. All three values are stored as given, nulls
     * included.
     */
    public HideIconShortcut(String packageName, String className, String label) {
        this.packageName = packageName;
        this.className = className;
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getLabel() {
        return label;
    }
}
