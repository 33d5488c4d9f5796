/*
 * An app icon placed in the dock, whose target comes from a stored shortcut or from a temporary
 * copy of another icon's app. setShortcut and setTemporary set names and call init, which builds a
 * launcher intent and resolves it through PackageManager into resolveInfo. init then writes the
 * resolved names back, and loadIcon draws the result. dockPage and dockPosition stay at -1 until
 * set.
 */
package com.quanobex.dailydo.features.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import com.quanobex.dailydo.models.DockShortcut;

import timber.log.Timber;

public class DockIconView extends AppIconView {

    /**
     * -1 means the icon has not been placed yet.
     */
    private int dockPage = -1;
    private int dockPosition = -1;
    /**
     * Temporary target copied from another icon by setTemporary; when non-empty it takes priority
     * over packageName and activityName in init.
     */
    private String shortcutPackageName, shortcutActivityName;

    public DockIconView(Context context) {
        super(context);
    }

    public DockIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DockIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With an activity name, the intent names the exact component; with only a package,
     * PackageManager picks that package's launcher activity. Without a package, resolveInfo
     * becomes null, so the icon counts as incomplete.
     */
    private void init() {

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

        String packageName = shortcutPackageName != null && !shortcutPackageName.isEmpty()
                ? shortcutPackageName : this.packageName;

        String activityName = shortcutActivityName != null && !shortcutActivityName.isEmpty()
                ? shortcutActivityName : this.activityName;

        if (packageName != null) {
            if (activityName != null) {
                mainIntent.setClassName(packageName, activityName);
            } else {
                mainIntent.setPackage(packageName);
            }
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = getContext().getPackageManager();

            resolveInfo = pm.resolveActivity(mainIntent, 0);

            // When a temporary target is set, the resolved names go into the shortcut fields,
            // leaving packageName and activityName holding the stored shortcut.
            if (resolveInfo != null) {
                final ActivityInfo activityInfo = resolveInfo.activityInfo;

                //If a temp package has been set explicitly then set that...
                if (shortcutPackageName != null) {
                    shortcutPackageName = activityInfo.packageName;
                    shortcutActivityName = activityInfo.name;
                } else {
                    //Set the real package and activity names
                    this.packageName = activityInfo.packageName;
                    this.activityName = activityInfo.name;
                }
            } else {
                Timber.d("Need to report this i think");
            }
        } else {
            resolveInfo = null;
        }
    }

    /**
     * The dock holds no drawer button of its own (the DockArrow opens the drawer).
     */
    public boolean isAppDrawerButton() {
        return false;
    }

    public int getDockPage() {
        return dockPage;
    }

    public int getDockPosition() {
        return dockPosition;
    }

    public void setDockPage(int dockPage) {
        this.dockPage = dockPage;
    }

    public void setDockPosition(int dockPosition) {
        this.dockPosition = dockPosition;
    }

    /**
     * Replace the current info with the shortcut info.
     */
    public void setShortcut(DockShortcut shortcut) {
        // A null shortcut clears all three fields, so loadIcon shows the default icon.
        if (shortcut != null) {
            packageName = DockShortcut.packageNameOf(shortcut);
            activityName = shortcut.getClassName();

            init();
        } else {
            packageName = null;
            activityName = null;
            resolveInfo = null;
        }

        loadIcon();
    }

    /**
     * Store a copy of the targeted app's shortcut info.
     */
    public void setTemporary(AppIconView source) {

        // Passing null clears the temporary target, so init falls back to the stored shortcut
        // names.
        if (source != null) {
            shortcutPackageName = source.getPackageName();
            shortcutActivityName = source.getActivityName();
        } else {
            shortcutPackageName = null;
            shortcutActivityName = null;
        }

        init();
        loadIcon();
    }
}
