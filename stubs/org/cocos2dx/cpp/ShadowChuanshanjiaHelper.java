/*
 * Stand-in for the game's C++ side: a Robolectric shadow that receives ChuanshanjiaHelper's native
 * callbacks and logs each one under the tag "Game".
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ChuanshanjiaHelper.class)
public class ShadowChuanshanjiaHelper {
    @Implementation
    protected static void onStartAD() {
        Log.i("Game", "onStartAD");
    }

    @Implementation
    protected static void onCloseAD() {
        Log.i("Game", "onCloseAD");
    }

    @Implementation
    protected static void onCancelAD() {
        Log.i("Game", "onCancelAD");
    }

    @Implementation
    protected static void onRewardAD() {
        Log.i("Game", "onRewardAD");
    }

    @Implementation
    protected static void onCachedAD() {
        Log.i("Game", "onCachedAD");
    }
}
