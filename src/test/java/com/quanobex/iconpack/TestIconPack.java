/*
 * Installs a fake icon pack into Robolectric's shadow package manager and builds appfilter text
 * for it. install registers the package with an activity that answers the ADW themes intent, then
 * writes the given appfilter and a fixed drawable.xml into a temporary zip. It serves that zip's
 * assets through a Resources object in which every drawable lookup succeeds and yields ICON.
 * appFilter produces a one-item appfilter document, and its result can be passed straight to
 * install.
 */
package com.quanobex.iconpack;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * An icon pack made for the tests: a package answering the ADW theme intent, whose assets hold
 * the given appfilter.xml and whose every drawable is ICON.
 */
public class TestIconPack {

    public static final String PACKAGE = "com.example.iconpack";
    public static final Drawable ICON = new ColorDrawable(Color.GREEN);

    /**
     * The appFilter text is stored as UTF-8 in assets/appfilter.xml. Each call writes a new
     * temporary zip and replaces the resources stored for PACKAGE in the shadow's static resources
     * map, so the last install wins.
     */
    public static void install(Context context, String appFilter) throws IOException {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.nonLocalizedLabel = "Test Pack";
        packageManager.installPackage(info);
        ComponentName themes = new ComponentName(PACKAGE, PACKAGE + ".Themes");
        packageManager.addActivityIfNotPresent(themes);
        packageManager.addIntentFilterForActivity(themes, new IntentFilter("org.adw.launcher.THEMES"));

        File apk = File.createTempFile("iconpack", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/appfilter.xml"));
            zip.write(appFilter.getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("assets/drawable.xml"));
            // drawable.xml holds two categories: Mail, with mail_blue and mail_red, and Phone,
            // with phone.
            zip.write(("<resources><category title=\"Mail\"/><item drawable=\"mail_blue\"/>"
                    + "<item drawable=\"mail_red\"/><category title=\"Phone\"/><item drawable=\"phone\"/></resources>")
                    .getBytes("UTF-8"));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Resources app = context.getResources();
        // getIdentifier returns 1 for any drawable name, so every drawable lookup appears to
        // exist, and getDrawable ignores the id and returns ICON. Other resource types still
        // resolve against the zip's assets.
        ShadowPackageManager.resources.put(PACKAGE, new Resources(assets, app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "drawable".equals(type) ? 1 : super.getIdentifier(name, type, pkg);
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                return ICON;
            }
        });
    }

    /**
     * For example, appFilter("com.a", ".Main") gives <resources><item
     * component="ComponentInfo{com.a/.Main}" drawable="mapped"/></resources>.
     */
    public static String appFilter(String packageName, String activityName) {
        return "<resources><item component=\"ComponentInfo{" + packageName + "/" + activityName
                + "}\" drawable=\"mapped\"/></resources>";
    }
}
