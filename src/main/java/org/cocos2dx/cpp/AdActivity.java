/*
 * Game activity variant that, once privacy agreement is stored, initializes the SDK and then the
 * ad helper on the UI thread.
 */
package org.cocos2dx.cpp;

import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.Sdk;

public class AdActivity extends BaseActivity {
    private static String TAG="AdActivity";
    /**
     * Static, so the helper built by a later call replaces the earlier one for every instance.
     */
    private static ChuanshanjiaHelper csjHelper;
    private static JavaToCppBridge sJavaToCppBridge;
    /**
     * Repeats BaseActivity's checks rather than calling it; after Sdk init it also creates a
     * ChuanshanjiaHelper and calls initAd with the same activity that was passed in.
     */
    @Override
    public void initSdkAgain(final BaseActivity activity)
    {
        Log.d(TAG, "initSdkAgain:" + "YOUR_PRODUCT_CODE");

        if(m_isInitQuick)
        {
            Log.d(TAG, "initSdkAgain already");
            return;
        }
        final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean isAgree = settings.getBoolean(keyStr,false);
        if(isAgree)
        {
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "run: Sdk.getInstance().init");
                    Sdk.getInstance().init(activity,"YOUR_PRODUCT_CODE","YOUR_PRODUCT_KEY");
                    csjHelper = new ChuanshanjiaHelper();
                    csjHelper.initAd(activity);
                }
            });

        }else{
            return;
        }
    }
}
