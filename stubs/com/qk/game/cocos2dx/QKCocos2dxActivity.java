/*
 * Stand-in for QuickSDK's cocos2d-x game activity: a plain Activity that hands itself to the
 * engine's helper and calls the initSdk hook. No renderer and no scenes.
 */
package com.qk.game.cocos2dx;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class QKCocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        initSdk(this);
    }

    public abstract void initSdk(Activity activity);
}
