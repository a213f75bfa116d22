/*
 * Splash screen that, when the splash ends, opens AdActivity instead of BaseActivity and then
 * finishes itself.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import com.dalbevel.DungeonSurvival.BuildConfig;

public class AdSplashActivity extends BaseSplashActivity{
    String TAG ="AdSplashActivity";
    @Override
    public void onSplashStop() {
        Log.d(TAG, "onSplashStop: " + BuildConfig.FLAVOR);
        startActivity(new Intent(this, AdActivity.class));
        finish();
    }
}
