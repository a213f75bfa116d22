/*
 * Replacement for the notch library's NotchScreenManager (served by no registry here), on the
 * platform's display-cutout API (Android 10 and later).
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowManager;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the window draw into the cutout area.
     */
    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Reads the display's cutout, in px, and answers after the decor view's next layout pass.
     */
    public void getNotchInfo(final Activity activity, final INotchScreen.NotchScreenCallback callback) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
                    if (cutout != null) {
                        info.hasNotch = true;
                        info.notchRects.addAll(cutout.getBoundingRects());
                    }
                }
                callback.onResult(info);
            }
        });
    }
}
