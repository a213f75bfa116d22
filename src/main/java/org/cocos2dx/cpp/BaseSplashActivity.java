/*
 * Splash screen with a fully transparent background (ARGB 0). When the splash stops, it starts
 * BaseActivity and finishes itself so that Back does not return to it.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.dalbevel.DungeonSurvival.BuildConfig;
import com.quicksdk.QuickSdkSplashActivity;

public class BaseSplashActivity extends QuickSdkSplashActivity{
    private String TAG="BaseSplashActivity";
    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG="BaseSplashActivity";
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    /**
     * AdSplashActivity overrides this to open AdActivity instead.
     */
    @Override
    public void onSplashStop() {
        Log.d(TAG, "onSplashStop: " + BuildConfig.FLAVOR);
        startActivity(new Intent(this, BaseActivity.class));
        finish();
    }
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }
}
