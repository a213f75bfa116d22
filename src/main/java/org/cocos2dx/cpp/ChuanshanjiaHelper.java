/*
 * Drives rewarded video ads from the bytedance ad SDK for the native game. initAd configures and
 * initializes the SDK and creates the TTAdNative that loadAd needs. preloadAd posts loadAd to the
 * UI thread, and the load listener stores the ad, marks it loaded and attaches play and download
 * listeners. showAd plays a stored ad once and then drops it, or starts a new load when none is
 * ready. Ad events reach C++ through the static native methods, and failed loads are retried up to
 * three times, counted by mTryTimes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class ChuanshanjiaHelper {
    private static final String TAG = "ChuanshanjiaHelper";

    //穿山甲的appId
    private static String mAppId;

    //广告位ID
    private static String mHorizontalCodeId;

    /**
     * Set by initAd; used to reach the UI thread and as the host for showing the ad.
     */
    private static Activity sActivity;

    /**
     * initAd sets this to true, so loadAd builds the template slot with an accepted view size.
     */
    private static boolean mIsExpress = false; //是否请求模板广告

    /**
     * Set true on the first download progress and false on onIdle; only the download listener
     * touches it.
     */
    private static boolean mHasShowDownloadActive = false;

    //声明TTAdNative对象
    private static TTAdNative mTTAdNative;

    /**
     * Set when a load succeeds and cleared after showRewardVideoAd, so each loaded ad is shown at
     * most once.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Set true on load or cache and false when the ad starts showing; read by showAd and
     * isAdReady.
     */
    private static boolean mIsLoaded = false;

    /**
     * Retries made after load errors; set back to 0 only when a video is cached.
     */
    private static int mTryTimes = 0;

    /**
     * Also called from showAd and from load errors, so every load runs on the UI thread.
     */
    public static void preloadAd(){
        Log.e(TAG, "preloadAd() ");
        sActivity.runOnUiThread(new Runnable() {
            public void run() {
                loadAd(mHorizontalCodeId, 2); //期望屏幕方向
            }
        });
    }

    /**
     * Gives the caller no result. When no ad is ready it starts a load instead of waiting, and
     * outcomes arrive only through the native callbacks.
     */
    public static void showAd(){
        Log.e(TAG, "showAd() ");
        sActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mttRewardVideoAd != null && mIsLoaded) {
                    //step6:在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(sActivity);
                    mttRewardVideoAd = null;
                } else {
                    Log.e(TAG, "showAd --> onError: 请先加载广告");
                    preloadAd();
                }
            }
        });
    }

    /**
     * An instance method, but everything it sets is static. The app id and code id must be set
     * before the config is built and any load is made.
     */
    public void initAd(Activity activity) {
        Log.d(TAG, "initAd");

        sActivity = activity;
        mHorizontalCodeId = "YOUR_CODE_ID";
        mAppId = "YOUR_APP_ID";
        mIsExpress = true;

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(mAppId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("APP测试媒体")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程
                .needClearTaskReset()
                .build();

        // The callback only logs, and nothing here waits for it or records the outcome, so the
        // calls below run whether or not init has finished.
        TTAdSdk.init(sActivity, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.i(TAG, "init success: " + TTAdSdk.isInitSuccess());
            }
            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "init fail:  code = " + code + " msg = " + msg);
            }
        });

        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        //强烈建议在应用对应的Activity中调用，因为需要在配置文件中添加相应权限，取决于init时间，该接口应该在init接口执行后调用
        ttAdManager.requestPermissionIfNecessary(sActivity);

        // 创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(sActivity);
    }

    /**
     * @param context 上下文
     * @return 穿山甲sdk的配置类
     */
    private static TTAdConfig buildConfig(Context context) {
        // Same settings as initAd's config, except it has no app name or title bar theme and turns
        // multi-process support off.
        return new TTAdConfig.Builder()
                .appId(mAppId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }

    /**
     * Both slot variants share code id, deep link, user id, extra data and orientation. The
     * express variant adds an accepted size of 500 by 500 dp.
     */
    private static void loadAd(String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot;
        //是否是模板广告，需要设置expressViewWidth和expressViewHeight
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) // 广告位Id
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500,500) // 期望广告view的size,单位dp
                    .setUserID("user123")//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //期望横竖屏
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位Id
                    .setSupportDeepLink(true)
                    .setUserID("user123")//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //期望横竖屏
                    .build();
        }

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                // Retries while the counter is below 3. Counts 0, 1 and 2 each trigger a reload,
                // so at most three retries follow the first failure. At 3, further errors stop
                // retrying until a cached video resets the counter.
                if(mTryTimes < 3){
                    preloadAd();
                    mTryTimes++;
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                mIsLoaded = true;
                onCachedAD();
                mTryTimes = 0;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                mIsLoaded = true;
                onCachedAD();
                mTryTimes = 0;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                mIsLoaded = true;
                mttRewardVideoAd = ad;

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                        onStartAD();
                        mIsLoaded = false;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                        onCloseAD();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    // A playback error is reported to C++ as a close, the same as onAdClose.
                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                        onCloseAD();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + msg);

                        // A verified reward calls onRewardAD; anything else calls onCancelAD.
                        if(rewardVerify){
                            onRewardAD();
                        }else {
                            onCancelAD();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        Log.e(TAG,"Callback --> rewardVideoAd has onRewardArrived");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG,"Callback --> rewardVideoAd has onSkippedVideo");
                        onCancelAD();
                    }
                });
                        
                // Only logs download progress and keeps the download flag.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }

    public static boolean isAdReady(){
        // True from load until the ad starts showing.
        return mIsLoaded;
    }

    //Java调用Cpp
    private static native void onStartAD();
    /**
     * Implemented in the native library; calling them before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    private static native void onCloseAD();
    private static native void onCancelAD();
    private static native void onRewardAD();
    private static native void onCachedAD();

    /**
     * Maps reward types 0, 1 and 2 to labels and any other value to an unknown-type label, each
     * with the number appended.
     */
    private String getAdType(int rewardType) {
        String rewardTypeStr = "";
        switch (rewardType) {
            case 0:
                rewardTypeStr = "普通激励视频，type=" + rewardType;
                break;
            case 1:
                rewardTypeStr = "Playable激励视频，type=" + rewardType;
                break;
            case 2:
                rewardTypeStr = "纯Playable，type=" + rewardType;
                break;
            default:
                rewardTypeStr = "未知类型+type=" + rewardType;
                break;
        }
        return rewardTypeStr;
    }
}
