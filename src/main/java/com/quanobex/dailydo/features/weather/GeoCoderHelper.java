/*
 * Turns a free-text address into coordinates and caches each hit in preferences under two keys
 * built from the address text, so a repeated lookup skips the platform Geocoder. When the geocoder
 * finds nothing or throws an IOException, the method returns null. Such misses are not stored, so
 * the same address is tried again on the next call.
 */
package com.quanobex.dailydo.features.weather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.List;

public class GeoCoderHelper {

    /**
     * The raw address text is part of the key, so two addresses that differ only in case or
     * spacing get separate entries.
     */
    public static String getLatKey(String location) {
        return "location_" + location + "_lat";
    }

    public static String getLngKey(String location) {
        return "location_" + location + "_lng";
    }

    public static LatLng getLocationFromAddress(Context context, String strAddress) {
        String latKey = getLatKey(strAddress);
        String lngKey = getLngKey(strAddress);

        // Both keys must exist; the 0 defaults are never returned here because presence was
        // checked first.
        if (Prefs.contains(latKey) && Prefs.contains(lngKey)) {
            return new LatLng(Prefs.getDouble(latKey, 0d),
                    Prefs.getDouble(lngKey, 0d));
        } else {
            Geocoder coder = new Geocoder(context);
            List<Address> address;

            try {
                // May throw an IOException
                address = coder.getFromLocationName(strAddress, 1);
                if (address != null && address.size() > 0) {
                    Address location = address.get(0);

                    if (location != null) {
                        Prefs.putDouble(latKey, location.getLatitude());
                        Prefs.putDouble(lngKey, location.getLongitude());

                        return new LatLng(location.getLatitude(), location.getLongitude());
                    }
                }

            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

}
