/*
 * Builds an XmlPullParser for a named XML file, preferring a compiled xml resource of the given
 * package and otherwise opening an asset of the same name with ".xml" appended.
 */
package com.quanobex.iconpack.utils;

import android.content.res.Resources;

import com.quanobex.iconpack.exceptions.XMLNotFoundException;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlPullParserGenerator {

    public static XmlPullParser createXmlParser(Resources resources, String packageName, String filename)
            throws XMLNotFoundException, XmlPullParserException {
        XmlPullParser xpp;
        // getIdentifier returns 0 when no such xml resource exists, so only a positive id takes
        // the compiled-resource path.
        int xmlId = resources.getIdentifier(filename, "xml", packageName);
        if (xmlId > 0) {
            xpp = resources.getXml(xmlId);
        } else {
            try {
                // For example, filename "icons" with no matching resource opens assets/icons.xml,
                // read as UTF-8 by a namespace-aware parser.
                InputStream inputStream = resources.getAssets().open(filename + ".xml");
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                xpp = factory.newPullParser();
                xpp.setInput(inputStream, "UTF-8");
            } catch (IOException e) {
                // Only the IOException from opening the asset is wrapped; an
                // XmlPullParserException from the factory or setInput propagates unchanged.
                throw new XMLNotFoundException(filename + ".xml", e);
            }

        }
        return xpp;
    }
}
