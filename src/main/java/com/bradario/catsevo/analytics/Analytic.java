/*
 * Logs gameplay, shop and ad events by writing them through DarkUtils.log; the shown code sends
 * them nowhere else. Each named method turns one game action into an Event id. Simple actions pass
 * the id as a bare string. Actions with a detail pass an EventBundle holding one Param entry. The
 * constructor puts the newest instance in the static ins, so other code reaches the logger through
 * Analytic.ins once an instance exists.
 */
package com.bradario.catsevo.analytics;

import com.bradario.catsevo.DarkUtils;

public class Analytic {
    /**
     * Null until the first Analytic is built; building another one replaces it.
     */
    public static Analytic ins;

    public Analytic() {
        // Publishing this in the constructor is what lets CrossAdManager call
        // Analytic.ins.logEvent without holding a reference.
        ins = this;
    }

    public void StatsWindowOpen() {
        logEvent(Event.STATS_WINDOW_OPEN);
    }

    public void SiteOpen() {
        logEvent(Event.SITE_OPEN);
    }

    public void StickersCompleted(int index) {
        // Create hands back one shared bundle and clears it. The bundle is only valid until the
        // next Create call, so it must be logged at once, as here, and never kept.
        logEvent(EventBundle.Create(Event.STICKERS_COMPLETED).
                Param(Param.INDEX, index));
    }

    public void AdRewardStart(String id) {
        logEvent(EventBundle.Create(Event.AD_REWARD_START).Param(Param.ID, id));
    }

    public void AdRewardFinish(String id) {
        logEvent(EventBundle.Create(Event.AD_REWARD_END).Param(Param.ID, id));
    }

    public void AdInterstitialShow() {
        logEvent(Event.AD_INTERSTITIAL_SHOW);
    }

    public void WorldOpen(int index) {
        logEvent(EventBundle.Create(Event.WORLD_OPENED).Param(Param.INDEX, index));
    }

    public void RecreateUniverse() {
        logEvent(Event.RECREATE_UNIVERSE);
    }

    public void TutorialStart() {
        logEvent(Event.TUTORIAL_START);
    }

    public void TutorialFinish() {
        logEvent(Event.TUTORIAL_FINISH);
    }

    public void NoteWindowOpen() {
        logEvent(Event.NOTE_WINDOW_OPEN);
    }

    public void MouseshopWindowOpen() {
        logEvent(Event.MOUSESHOP_WINDOW_OPEN);
    }

    public void MouseshopGoldPurchase(int index) {
        logEvent(EventBundle.Create(Event.MOUSESHOP_GOLD_PURCHASE).Param(Param.INDEX, index));
    }

    public void MouseshopGemPurchase(int index) {
        logEvent(EventBundle.Create(Event.MOUSESHOP_GEM_PURCHASE).Param(Param.INDEX, index));
    }

    public void OptionsWindowOpen() {
        logEvent(Event.OPTIONS_WINDOW_OPEN);
    }

    public void UpgradesWindowOpen() {
        logEvent(Event.UPGRADES_WINDOW_OPEN);
    }

    public void UpgradeUsed(String key) {
        logEvent(EventBundle.Create(Event.UPGRADE_USED).Param(Param.KEY, key));
    }

    public void RateWindowOpen() {
        logEvent(Event.RATE_WINDOW_OPEN);
    }

    public void PayshopWindowOpen() {
        logEvent(Event.PAYSHOP_WINDOW_OPEN);
    }

    public void LoadRewardVideo(){
        logEvent(Event.load_reward_video);
    }

    /**
     * The id is logged unchanged, so any string works; CrossAdManager passes an app URL here.
     */
    public void logEvent(String eventId) {
        DarkUtils.log("Analytic event id: " + eventId);
    }

    /**
     * The map part is the HashMap's string form, so WorldOpen(3) logs "{index=3}" after the id.
     */
    public void logEvent(EventBundle bundle) {
        DarkUtils.log("Analytic event bundle id: " + bundle.id +
                ", param count: " + bundle.map);
    }

    /**
     * The logged event names. Most are upper case, while the ad ids and load_reward_video are
     * lower case, so searches over the log must match that case.
     */
    public static class Event {
        public static final String STATS_WINDOW_OPEN = "STATS_WINDOW_OPEN";
        public static final String SITE_OPEN = "SITE_OPEN";
        public static final String STICKERS_COMPLETED = "STICKERS_COMPLETED";
        public static final String AD_REWARD_START = "ad_reward_start";
        public static final String AD_REWARD_END = "ad_reward_end";
        public static final String AD_INTERSTITIAL_SHOW = "ad_interstitial_show";
        public static final String WORLD_OPENED = "WORLD_OPENED";
        public static final String RECREATE_UNIVERSE = "RECREATE_UNIVERSE";
        public static final String TUTORIAL_START = "TUTORIAL_START";
        public static final String TUTORIAL_FINISH = "TUTORIAL_FINISH";
        public static final String NOTE_WINDOW_OPEN = "NOTE_WINDOW_OPEN";
        public static final String MOUSESHOP_WINDOW_OPEN = "MOUSESHOP_WINDOW_OPEN";
        public static final String MOUSESHOP_GOLD_PURCHASE = "MOUSESHOP_GOLD_PURCHASE";
        public static final String MOUSESHOP_GEM_PURCHASE = "MOUSESHOP_GEM_PURCHASE";
        public static final String OPTIONS_WINDOW_OPEN = "OPTIONS_WINDOW_OPEN";
        public static final String UPGRADES_WINDOW_OPEN = "UPGRADES_WINDOW_OPEN";
        public static final String UPGRADE_USED = "UPGRADE_USED";
        public static final String RATE_WINDOW_OPEN = "RATE_WINDOW_OPEN";
        public static final String PAYSHOP_WINDOW_OPEN = "PAYSHOP_WINDOW_OPEN";
        public static final String load_reward_video = "load_reward_video";
    }

    /**
     * Parameter keys used inside EventBundle maps; each wrapper method sets exactly one of them.
     */
    public static class Param {
        public static final String INDEX = "index";
        public static final String KEY = "key";
        public static final String ID = "id";
    }
}
