/*
 * Stand-in for the ad SDK's rewarded video: a plain dialog stands for the video, with a button to
 * watch it to the end and one to skip it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, unlike the real ad, which reports app downloads to it.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("激励视频")
                .setCancelable(false)
                .setPositiveButton("看完", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onVideoComplete();
                        // Fixed reward values here: verified, amount 1, name "reward", no error.
                        listener.onRewardVerify(true, 1, "reward", 0, "");
                        listener.onAdClose();
                    }
                })
                .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSkippedVideo();
                        listener.onAdClose();
                    }
                })
                .show();
        listener.onAdShow();
    }
}
