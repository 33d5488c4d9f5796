/*
 * Reads an icon pack's XML into a two-level list: each top-level Icon is a category title holding
 * the item icons listed after it. An item is kept only when its drawable name resolves to a
 * resource in the pack. formatTitle turns a drawable or category name into a display title.
 */
package com.quanobex.dailydo.features.iconpack.candybar;

import android.content.Context;
import android.content.res.Resources;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.iconpack.candybar.utils.DrawableHelper;
import com.quanobex.iconpack.IconPack;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class IconsHelper {

    /**
     * Walks the parser events once and keeps one open category. Example: category A with items x
     * and y, category A with item z, then category B with item w gives [A: x, y, z] and [B: w].
     */
    public static List<Icon> parseCategories(Context context, String packageName) throws Exception {
        final App app = App.get(context);
        IconPack iconPack = app.getIconPackManager().getIconPack(packageName);
        Resources res = iconPack.getResources();
        XmlPullParser xpp = iconPack.getXmlParser();
        int eventType = xpp.getEventType();
        String categoryTitle = "";
        // Items that come before the first category land here, but they are dropped when a
        // category whose title differs from the empty initial one starts.
        List<Icon> subIcons = new ArrayList<>();
        List<Icon> supercategories = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (xpp.getName().equals("category")) {
                    String catTitle = xpp.getAttributeValue(null, "title");
                    // A category is stored only when the next one with a different title starts,
                    // so consecutive categories with one title are merged. The empty initial title
                    // keeps anything from being added before the first category.
                    if( !categoryTitle.equals(catTitle) && categoryTitle.length() > 0 ) {
                        supercategories.add(new Icon(categoryTitle, subIcons));
                    }
                    if (!categoryTitle.equals(catTitle)) {
                        subIcons = new ArrayList<>();
                    }
                    categoryTitle = catTitle;
                } else if (xpp.getName().equals("item")) {
                    String drawName = xpp.getAttributeValue(null, "drawable");
                    int resId = DrawableHelper.getDrawableId(res, drawName, iconPack.getPackageName());
                    // getIdentifier gives 0 for a name it cannot find, and the helper gives -1 on
                    // an exception, so both cases are skipped.
                    if (resId > 0) {
                        subIcons.add(new Icon(drawName, resId));
                    }
                }
            }
            eventType = xpp.next();
        }

        // The last open category is closed here, since no later tag closes it. With no category
        // tag at all, the items end up under an empty title.
        supercategories.add(new Icon(categoryTitle, subIcons));

        return supercategories;
    }

    /**
     * Each icon_tags entry is "find,replacement", or just "find" to delete that text. Example: "
     * my__icon_name " becomes "  my  icon name " after the underscores go, then "my  icon name"
     * after trimming, "my icon name" after collapsing spaces, and finally "My icon name".
     */
    public static String formatTitle(Context context, boolean removeTag, String title) {
        if (removeTag) {
            String[] tags = context.getResources().getStringArray(R.array.icon_tags);
            for (String tag : tags) {
                String[] entry = tag.split(",");
                title = entry.length > 0 ? title.replace(entry[0], (entry.length > 1 ? entry[1] : "")) : title;
            }
        }
        title = title.replaceAll("_", " ").trim().replaceAll("\\s+", " ");
        // At least one non-space character must be left here, or charAt(0) throws
        // StringIndexOutOfBoundsException.
        title = Character.toUpperCase(title.charAt(0)) + title.substring(1);

        return title;
    }
}
