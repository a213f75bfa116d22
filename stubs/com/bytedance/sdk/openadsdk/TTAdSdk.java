/*
 * Stand-in for the ad SDK's entry point: init always succeeds.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static boolean sInitSuccess = false;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Context and config are ignored here, unlike the real SDK.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        sInitSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
