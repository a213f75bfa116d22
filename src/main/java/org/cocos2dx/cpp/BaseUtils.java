/*
 * Static helpers for the native game layer. init stores the activity once and reads certificate
 * values through CertManager, and getBuildConfig maps string keys to build constants, that
 * certificate value or the safe-area string. The permission methods read the list given to
 * setNeedPermission, so it must be set before either of them runs. PreGetSafeAreaNew fills two
 * static fields with the screen width and a notch right edge, and GetSafeArea formats them. The
 * clipboard and navigation-bar helpers post their work to the UI thread through the stored
 * activity.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dalbevel.DungeonSurvival.BuildConfig;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BaseUtils {

    /**
     * Set by init, and replaced by the subclass's setQuickActivity; the UI-thread helpers
     * dereference it, so init must run first.
     */
    protected static Activity sActivity;
    /**
     * Shared with the subclass, whose init checks it too; once true, later init calls return
     * without replacing the activity.
     */
    protected static boolean sInited = false;
    protected static final String TAG = "BaseUtils";
    /**
     * Returned for the key "CER"; null until init has run.
     */
    protected static String sMD5Cer;

    private static CertManager sCertManager;

    /**
     * Only the first call does anything, so a second activity passed here is ignored.
     */
    public void init(Activity activity)
    {
        if (sInited){
            return;
        }

        Log.i(TAG, "init()");
        sActivity = activity;
        sInited = true;

        // CertManager is given the activity before either getter is read, and both values come
        // from that one instance.
        sCertManager = new CertManager();
        sCertManager.init(sActivity);
        String fingerprint = sCertManager.getCertFingerprint();
        sMD5Cer = sCertManager.getCer();
        Log.d(TAG, "fingerprint: " + fingerprint);
        Log.d(TAG, "md5Cer: " + sMD5Cer);
    }
    
    /**
     * Compares the key exactly and case-sensitively against four names, so a null key throws. An
     * unknown key logs an error and returns "". "CER" returns null before init.
     */
    public static String getBuildConfig(String key) {

        if (key.equals("BUILD_TYPE")) {

            return BuildConfig.BUILD_TYPE;

        } else if (key.equals("FLAVOR")) {

            return BuildConfig.FLAVOR;

        } else if (key.equals("CER")){
            return sMD5Cer;
        } else if (key.equals("GetSafeArea")){
            // Returns "right:width", for example "120.0:2400.0".
            return GetSafeArea();
        }

        Log.e(TAG, "getBuildConfig unhandle case " + key);
        return "";
    }

    public static Activity getActivity()
    {
        return sActivity;
    }

	/**
	 * Overwritten with the missing permissions on each request that finds any.
	 */
	private static String[] toaddPermission  = {};
    public static void setNeedPermission(String[] needPermission)
    {
		// Stores a copy, so later changes to the caller's array have no effect here.
		permissionArray = needPermission.clone();
    }
	private static String[] permissionArray;
    /**
     * Checks against the activity passed in, not sActivity. Returns true only when every listed
     * permission is granted, so an empty list gives true.
     */
    public static boolean isPermissionOK(Activity context) {
        Log.d(TAG, "isPermissionOK:");
        List<String> toAddNeedPermission = new ArrayList<String>();
        int len = permissionArray.length;
        for (int i = 0; i < len; i++) {
            String needPermission = permissionArray[i];
            boolean isHasPermission = ActivityCompat.checkSelfPermission(context, needPermission) == PackageManager.PERMISSION_GRANTED;
            if (!isHasPermission) {
                toAddNeedPermission.add(needPermission);
            }
        }
        if (toAddNeedPermission.isEmpty()) {
            Log.d(TAG, "isPermissionOK: true");
            return true;
        }

        Log.d(TAG, "isPermissionOK: false");
        return false;
    }

    /**
     * Returns true only when at least one permission was missing and a request was started with
     * request code 1. The user's answer reaches the activity's onRequestPermissionsResult later.
     * Returns false when all are granted.
     */
    public static boolean requestPermissionIfNecessary() {
	   Log.d(TAG, "requestPermissionIfNecessary permissionArray " + permissionArray.length);

        try {
            List<String> toAddNeedPermission = new ArrayList<String>();
			int len = permissionArray.length;
            for (int i = 0; i < len; i++) {
                String needPermission = permissionArray[i];
                Log.d(TAG, "requestPermissionIfNecessary:" + needPermission);
                boolean isHasPermission = ActivityCompat.checkSelfPermission(sActivity, needPermission) == PackageManager.PERMISSION_GRANTED;
                if (!isHasPermission) {
                	toAddNeedPermission.add(needPermission); 
                }
            }
			
			if (!toAddNeedPermission.isEmpty()){
			    toaddPermission = new String[toAddNeedPermission.size()];
				// The presized array is filled and returned by toArray.
				toaddPermission = toAddNeedPermission.toArray(toaddPermission);
				
				// Only the first missing permission is logged, even when several are requested.
				Log.d(TAG , "to add Permission:" + toAddNeedPermission.get(0));
				
				ActivityCompat.requestPermissions(sActivity, toaddPermission, 1);
				return true;
			}
			
			return false;
            

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * content must be non-null. Empty or whitespace-only text returns before anything is posted,
     * and the copy only happens above HONEYCOMB.
     */
    public static void setClipBord(final String content){
        Log.d(TAG, "setClipBord"+content);
        if (content.trim().equals(""))
        {
            return;
        }
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", content);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
    }

    public static String getClipBord(){
        // Returns fixed text and never reads the clipboard.
        return "unhandle case getClipBord";
    }
    /**
     * Screen width in pixels, written by showScreenSize; 0 until PreGetSafeAreaNew runs.
     */
    private static float m_widthPixels = 0;
    /**
     * Right edge of a notch rect. Each rect overwrites it, so with two rects the second one's
     * value stays, and it stays 0 when there is no notch.
     */
    private static float m_rightMargin = 0;
    /**
     * Allows drawing into the notch and records the width synchronously. The notch query answers
     * in a callback, so a GetSafeArea call made before that callback reports a right margin of 0.
     */
    public static void PreGetSafeAreaNew(Activity activity)
    {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        showScreenSize(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.d(TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    Log.d(TAG, "notchScreenInfo.notchRects.size():" + notchScreenInfo.notchRects.size());
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.i(TAG, "notch screen Rect =  " + rect.toShortString());
                        // Each coordinate ends up equal to the rect's field. Only right is kept;
                        // the others are only logged.
                        int left = 0;
                        if (rect.left != 0) {
                            left = rect.left;
                        }
                        int top = 0;
                        int right = 0;
                        if (rect.right != 0) {
                            right = rect.right;
                        }
                        int bottom = 0;
                        if (rect.bottom != 0) {
                            bottom = rect.bottom;
                        }
                        if (rect.top != 0) {
                            top = rect.top;
                        }
                        // The rect values are already in px.
                        m_rightMargin = right;
                        Log.d(TAG, "GetSafeAreaNew dp: left:" + left +  " bottom:" + bottom + " right:" + right + " top:" + top);//其中之一的位置坐标即为 刘海的位置坐标
                        // These values go through Tran_dpTo_px, so a right edge of 80 at density 3
                        // logs as 240.
                        Log.d(TAG, "GetSafeAreaNew px: left:" + Tran_dpTo_px(left) +  " bottom:" + Tran_dpTo_px(bottom) + " right:" + Tran_dpTo_px(right) +" top:" + Tran_dpTo_px(top));//其中之一的位置坐标即为 刘海的位置坐标

                    }
                }
            }
        });
    }

    /**
     * Multiplies by the display density and truncates: 10 at density 2.75 gives 27. Without an
     * activity it returns the value unchanged.
     */
    public static int Tran_dpTo_px(int value)
    {
        int px = value;
        Activity activity = BaseUtils.getActivity();
        if (activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            px = (int) (value * displayMetrics.density);
        }
        return px;
    }

    public static void  showScreenSize(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        // This stored width is the second number in GetSafeArea's result.
        m_widthPixels = widthPixels;
        Log.d(TAG, "heightPixels:" + heightPixels + " widthPixels:" + widthPixels);
    }

    public static String GetSafeArea(){
         // Before PreGetSafeAreaNew this gives "0.0:0.0".
         return Float.toString(m_rightMargin) + ":" + Float.toString(m_widthPixels);
    }

    /**
     * Does nothing at or below HONEYCOMB. On the UI thread it clears the visibility flags and then
     * sets hidden navigation, fullscreen and sticky immersive mode, so swiped-in bars hide again
     * by themselves.
     */
    public static void hideBottomNav(){
        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
            Activity context = getActivity();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity context = getActivity();
                    View decorView = context.getWindow().getDecorView();
                    int option = 0;
                    decorView.setSystemUiVisibility(option);
                    //底部栏隐藏,内容全屏
                    option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    decorView.setSystemUiVisibility(option);
                }
            });
        }
    }


}
