package com.quanobex.iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.quanobex.iconpack.exceptions.IconPacksNotFoundException;
import com.quanobex.iconpack.exceptions.XMLNotFoundException;
import com.quanobex.iconpack.utils.ResourceHelper;
import com.quanobex.iconpack.utils.RoundsExecutor;
import com.quanobex.iconpack.utils.XmlPullParserGenerator;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One installed icon pack: its resources, its icon list (drawable.xml) and its app filter, which
 * maps app components ("ComponentInfo{package/activity}") to drawable names.
 */
public class IconPack {
    private final Context context;
    private final String packageName;
    /**
     * Main-looper handler, so listener callbacks run on the UI thread whichever thread loads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String label;
    private HashMap<String, String> appFilter;

    public IconPack(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Throws IconPacksNotFoundException when the pack has been uninstalled.
     */
    public Resources getResources() {
        try {
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // getResources declares no exception, so this one is unchecked; callers need no try
            // block but can still receive it.
            throw new IconPacksNotFoundException(packageName + " not found");
        }
    }

    /**
     * Parser over the pack's icon list, drawable.xml, from its xml resources or its assets.
     */
    public XmlPullParser getXmlParser() throws XMLNotFoundException, XmlPullParserException {
        return XmlPullParserGenerator.createXmlParser(getResources(), packageName, "drawable");
    }

    /**
     * Reads the app filter in the background; the listener is called on the main thread.
     */
    public void loadAppFilter(final String filename, final AppFilterListener listener) {
        RoundsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure, including a missing pack from getResources, reaches
                    // onAppFilterFailed instead.
                    readAppFilter(filename);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAppFilterLoaded();
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAppFilterFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * synchronized because loadIcon on the calling thread and loadAppFilter in the background can
     * read at the same time; each read builds a new map and replaces appFilter whole.
     */
    private synchronized HashMap<String, String> readAppFilter(String filename) throws XmlPullParserException, IOException {
        HashMap<String, String> filter = new HashMap<>();
        XmlPullParser xpp = XmlPullParserGenerator.createXmlParser(getResources(), packageName, filename);
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only item tags with both component and drawable count; a later duplicate component
            // overwrites the earlier one.
            if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("item")) {
                String component = xpp.getAttributeValue(null, "component");
                String drawable = xpp.getAttributeValue(null, "drawable");
                if (component != null && drawable != null) {
                    filter.put(component, drawable);
                }
            }
            eventType = xpp.next();
        }
        // Assigned only after a complete parse, so a failed read leaves the previous filter in
        // place.
        appFilter = filter;
        return filter;
    }

    /**
     * The pack's icon for an app, or null when the app filter does not map it or names a drawable
     * the pack lacks. Reads the app filter on the calling thread if it is not loaded yet.
     */
    public Drawable loadIcon(String filename, ComponentName component) throws XmlPullParserException, IOException {
        // Once a filter is loaded, filename is ignored.
        HashMap<String, String> filter = appFilter != null ? appFilter : readAppFilter(filename);
        // Keys follow the app filter format, as in ComponentInfo{com.example/com.example.Main}.
        String drawable = filter.get("ComponentInfo{" + component.getPackageName() + "/" + component.getClassName() + "}");
        if (drawable == null) {
            return null;
        }
        Resources resources = getResources();
        int id = ResourceHelper.getDrawableId(resources, drawable, packageName);
        // Ids of 0 or below give null instead of a lookup that would throw.
        return id > 0 ? resources.getDrawable(id, null) : null;
    }

    public interface AppFilterListener {
        void onAppFilterLoaded();

        void onAppFilterFailed(Exception e);
    }
}
