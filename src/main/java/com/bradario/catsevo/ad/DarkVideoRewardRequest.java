/*
 * A single rewarded-video request that an ad source notifies about loading, reward and closing.
 * Each call* method posts its notification with libGDX's Gdx.app.postRunnable, so the flags are
 * set and the overridable on* hooks run later on the render thread rather than on the ad
 * callback's thread. cancel clears the valid flag and reset sets it again; the rewarded ad code
 * checks isValid before it delivers load results and rewards.
 */
package com.bradario.catsevo.ad;

import com.badlogic.gdx.Gdx;
import com.bradario.catsevo.DarkUtils;

public class DarkVideoRewardRequest {
    public static final boolean STATUS_SUCCESS = true;
    public static final boolean STATUS_FAILED = false;


    /**
     * Set only inside the posted runnables, so requestFinished stays false until the posted
     * notification has run.
     */
    private boolean rewardCalled = false;
    private boolean videoLoadedCalled = false;
    private boolean valid = true;

    public DarkVideoRewardRequest() {
        DarkUtils.log("video_reward_request_create");
    }

    /**
     * Returns the four-letter text "null", not a null reference, and that text is what the
     * rewarded ad code sends to analytics.
     */
    public String getRewardId() {
        return "null";
    }

    /**
     * Call this method to cancel this request if you realize that it's no longer interesting for you
     */
    public void cancel() {
        DarkUtils.log("video_reward_request_cancel");
        valid = false;
    }

    /**
     * Restores validity only: a finished request keeps its reward and loaded flags, so
     * requestFinished stays true.
     */
    public void reset() {
        valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * True once either the reward or the video-loaded notification has been delivered
     */
    public boolean requestFinished() {
        return rewardCalled || videoLoadedCalled;
    }

    protected void onReward() {

    }

    protected void onVideoLoaded(boolean isSuccess) {

    }

    protected void onClose() {

    }

    public void callOnReward() {
        Gdx.app.postRunnable(
                () -> {
                    rewardCalled = true;
                    onReward();
                }
        );
    }

    public void callOnVideoLoaded(boolean isSuccess) {
        Gdx.app.postRunnable(
                () -> {
                    videoLoadedCalled = true;
                    onVideoLoaded(isSuccess);
                }
        );
    }

    /**
     * Closing sets no flag, so requestFinished does not take it into account.
     */
    public void callOnVideoClosed() {
        Gdx.app.postRunnable(
                this::onClose
        );
    }

    public boolean canShowVideoAsSoonAsLoaded() {
        return false;
    }
}
