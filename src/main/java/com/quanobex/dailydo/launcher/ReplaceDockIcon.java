/*
 * Holds a pending dock change: the target dock page and slot, plus the package name to put there.
 */
package com.quanobex.dailydo.launcher;

public class ReplaceDockIcon {
    /**
     * Both fields start at -1, which stands for no destination set until setDestination is called.
     */
    private int mDestinationPage = -1;
    private int mDestinationPosition = -1;
    private String mPackageName;

    /**
     * Page and position are always set together; values are stored as given, without range checks.
     */
    public void setDestination(int dockPage, int dockPosition) {
        this.mDestinationPage = dockPage;
        this.mDestinationPosition = dockPosition;
    }

    public int getDestinationPage() {
        return mDestinationPage;
    }

    public int getDestinationPosition() {
        return mDestinationPosition;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
