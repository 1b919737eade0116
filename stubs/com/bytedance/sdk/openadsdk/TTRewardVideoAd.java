// Stand-in for the ad SDK's TTRewardVideoAd: a loaded reward video and its interaction listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public interface TTRewardVideoAd {

    void showRewardVideoAd(Activity activity);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    /**
     * Stand-in only (not part of the real SDK): the listener last set, so that a test can fire
     * the ad's callbacks itself. The stand-in ad never fires them.
     */
    RewardAdInteractionListener getRewardAdInteractionListener();

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
