// Stand-in for the Appodeal ad SDK (an ad service, not rebuilt): no ad network here, so no ad is
// ever loaded and nothing is shown.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import java.util.ArrayList;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int BANNER_VIEW = 4;
    public static final int REWARDED_VIDEO = 8;

    private static int bannerViewId;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        callback.onInitializationFinished(new ArrayList<ApdInitializationError>());
    }

    /**
     * Always false here, unlike Appodeal, which reports true once an ad of that type has loaded.
     */
    public static boolean isLoaded(int adTypes) {
        return false;
    }

    /**
     * Returns false and shows nothing, whatever has been requested.
     */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void setBannerViewId(int viewId) {
        bannerViewId = viewId;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }
}
