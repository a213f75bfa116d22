/*
 * Stand-in for QuickSDK's sign-in service entry point: init only logs the product it was given.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i("QuickSDK", "init productCode:" + productCode + " activity:" + activity.getClass().getSimpleName());
    }
}
