/*
 * Compares the fixed flavor "prod" with "dev", so it returns false.
 */
package com.quanobex.dailydo.utils;

public class FlavorHelper {
    public static boolean isDevFlavor() {
        return "prod".toLowerCase().contentEquals("dev");
    }
}
