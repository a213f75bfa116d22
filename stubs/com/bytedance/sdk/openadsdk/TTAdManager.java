/*
 * Stand-in for the ad SDK's TTAdManager: hands out the ad loader; the stand-in needs no permission.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
        Log.d("TTAdSdk", "requestPermissionIfNecessary: none needed");
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
