/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: only the user-default store that the game
 * activity writes, kept in the shared preferences file Cocos2dxPrefsFile.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

public class Cocos2dxHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static Context sContext;

    public static void init(Activity activity) {
        sContext = activity.getApplicationContext();
    }

    public static void setBoolForKey(String key, boolean value) {
        sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
