/*
 * Constant in-app billing identifiers: the pro product SKU, plus merchant id and license key
 * values.
 */
package com.quanobex.dailydo.utils;

public class BillingUtil {

    public static final String SKU_DAILYDO_PRO = "com.quanobex.dailydo.pro";
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
}
