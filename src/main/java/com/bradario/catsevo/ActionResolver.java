/*
 * Static bridge from game code to a platform Listener for ads, purchases, remote config, consent
 * and version info. The constructor stores itself as the single instance, so one must be built
 * before any static call, and a later construction replaces it. With a null listener each call
 * falls back locally: a rewarded video pays out at once, loading reports success, hasVideo is
 * false, the price reads NO PRICE, the version is empty, remote config is null, and the other
 * calls do nothing.
 */
package com.bradario.catsevo;

import com.bradario.catsevo.ad.DarkVideoRewardRequest;

public class ActionResolver {
    static ActionResolver ins;
    Listener listener;

    public ActionResolver(Listener listener) {
        ins = this;
        this.listener = listener;
    }

    public static void showVideoReward(DarkVideoRewardRequest request) {
        // Calling the reward callback directly means a build without a listener still hands out
        // the reward.
        if (ins.listener == null) {
            request.callOnReward();
            return;
        }
        ins.listener.showVideoReward(request);
    }

    public static void loadVideoReward(DarkVideoRewardRequest request) {
        if (ins.listener == null) {
            request.callOnVideoLoaded(true);
            return;
        }
        ins.listener.loadVideoReward(request);
    }

    public static void cancelVideoRewardRequest() {
        if (ins.listener == null) {
            return;
        }

        ins.listener.cancelVideoRewardRequest();
    }

    public static boolean hasVideo() {
        if (ins.listener == null) {
            return false;
        }
        return ins.listener.hasVideo();
    }

    /**
     * Without a listener there is no store, so the purchase fails at once.
     */
    public static void purchase(String id) {
        if (ins.listener == null) {
            RealShopLogic.completePurchaseFailed();
            return;
        }
        ins.listener.purchase(id);
    }

    public static void restorePurchases() {
        if (ins.listener == null) {
            return;
        }
        ins.listener.restorePurchases();
    }

    public static void showFull() {
        if (ins.listener == null) {
            return;
        }
        ins.listener.showFull();
    }

    public static IRemoteConfig getRemoteConfig() {
        if (ins.listener == null) {
            return null;
        }
        return ins.listener.getRemoteConfig();
    }

    public static String getPrice(String id) {
        if (ins.listener == null) {
            return "NO PRICE";
        }
        return ins.listener.getPrice(id);
    }

    public static String getPackageVersion() {
        if (ins.listener == null) {
            return "";
        }
        return ins.listener.getPackageVersion();
    }

    public static void setConsent(boolean isAgree) {
        if (ins.listener == null) {
            return;
        }
        ins.listener.setConsent(isAgree);
    }


    /**
     * Each static wrapper above checks for a null listener before calling into this interface.
     */
    public interface Listener {

        String getPrice(String productId);

        String getPackageVersion();

        void showFull();

        void restorePurchases();

        void purchase(String productId);

        IRemoteConfig getRemoteConfig();

        void setConsent(boolean isAgree);

        /*
         * Video Reward
         * */

        boolean hasVideo();

        void showVideoReward(DarkVideoRewardRequest request);

        void loadVideoReward(DarkVideoRewardRequest request);

        void cancelVideoRewardRequest();
    }
}
