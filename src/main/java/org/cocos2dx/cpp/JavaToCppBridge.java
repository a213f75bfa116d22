/*
 * Extends BaseUtils with an OAID lookup and a way to replace the game activity. init runs the base
 * setup and then OAIDHelper, so getOAID and tryInitQuickSDK need init first.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

@SuppressLint("NewApi")
public class JavaToCppBridge extends BaseUtils {
	  private static final String TAG = "JavaToCppBridge";
	  
      private static OAIDHelper sOAIDHelper;

      @Override
      public void init(Activity activity)
      {
          // The same flag as the base class, so a repeat call skips both the base setup and OAID
          // creation.
          if (sInited){
              return;
          }

          Log.i(TAG, "init()");
          super.init(activity);

          sOAIDHelper = new OAIDHelper(null);
          // Runs after super.init so that sActivity is already set.
          sOAIDHelper.getDeviceIds(sActivity);
      }
	  
	  public static String getOAID() {
             String tmpOAID = sOAIDHelper.getOAID();
             Log.d(TAG, "getOAID sOAIDHelper.getOAID()" +  tmpOAID);
              
              return tmpOAID;
      }

	  /**
	   * The game activity that the QuickSDK calls go to; a later activity replaces the one init kept.
	   */
	  public void setQuickActivity(BaseActivity activity) {
		  sActivity = activity;
	  }

	  public static void tryInitQuickSDK(){
		  Log.d(TAG, "tryInitQuickSDK");
		  // sActivity must be a BaseActivity, or this cast throws.
		  BaseActivity sAct = (BaseActivity) sActivity;
		  sAct.initSdkAgain(sAct);
	  }
}
