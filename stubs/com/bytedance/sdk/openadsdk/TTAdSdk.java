// Stand-in for the ad SDK's entry point TTAdSdk (an ad service that cannot be had here). Loading
// a reward video always succeeds on the main thread with a stand-in ad that shows nothing and
// never fires a callback or grants a reward by itself; only code that calls the stored listener
// (a test) fires them, so the app's VIP gate stays in force.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new LocalAdNative();
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    private static class LocalAdNative implements TTAdNative {
        @Override
        public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
            final TTRewardVideoAd ad = new LocalRewardVideoAd();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached(ad);
                }
            });
        }
    }

    private static class LocalRewardVideoAd implements TTRewardVideoAd {

        private RewardAdInteractionListener listener;

        /**
         * There is no video to play: nothing is shown and no callback is fired.
         */
        @Override
        public void showRewardVideoAd(Activity activity) {
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public RewardAdInteractionListener getRewardAdInteractionListener() {
            return listener;
        }
    }
}
