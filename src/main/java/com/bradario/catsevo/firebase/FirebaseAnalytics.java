/*
 * Declares an analytics sink that takes an event name plus a Bundle of parameters, and groups the
 * string constants used as event names and parameter keys. A caller picks a name from Event, may
 * fill a Bundle keyed by Param values, and passes both to logEvent. How the event is delivered is
 * left to the implementation.
 */
package com.bradario.catsevo.firebase;

import android.os.Bundle;

public interface FirebaseAnalytics {
    /**
     * event is normally one of the Event constants, but nothing here restricts it to them.
     */
    void logEvent(String event, Bundle params);

    class Param {
        public static final String INDEX = "index";
        public static final String KEY = "key";

        /**
         * Protected, so the class holds only constants yet a subclass can still extend it to add
         * keys.
         */
        protected Param() {
        }

    }


    /**
     * Event names; the string value, not the constant name, is what gets logged.
     */
    class Event {
        public static final String SITE_OPEN = "SITE_OPEN";
        public static final String ADVIDEO_RAINBOW = "ADVIDEO_RAINBOW";
        public static final String STICKERS_COMPLETED = "STICKERS_COMPLETED";
        public static final String UPGRADE_USED = "UPGRADE_USED";
        public static final String MOUSESHOP_GEM_PURCHASE = "MOUSESHOP_GEM_PURCHASE";
        public static final String MOUSESHOP_GOLD_PURCHASE = "MOUSESHOP_GOLD_PURCHASE";
        public static final String MOUSESHOP_ADVIDEO = "MOUSESHOP_ADVIDEO";
        public static final String TUTORIAL_START = "TUTORIAL_START";
        public static final String TUTORIAL_FINISH = "TUTORIAL_FINISH";
        public static final String WORLD_OPENED = "WORLD_OPENED";
        public static final String ADVIDEO_TRACTOR = "ADVIDEO_TRACTOR";
        /**
         * Unlike its neighbours, this name is lowercase in both the constant and the value, and
         * the value is what reaches logEvent.
         */
        public static final String load_reward_video = "load_reward_video";
        public static final String RECREATE_UNIVERSE = "RECREATE_UNIVERSE";
        public static final String MOUSESHOP_WINDOW_OPEN = "MOUSESHOP_WINDOW_OPEN";
        public static final String UPGRADES_WINDOW_OPEN = "UPGRADES_WINDOW_OPEN";
        public static final String UPGRADES_WINDOW_ADVIDEO = "UPGRADES_WINDOW_ADVIDEO";
        public static final String PAYSHOP_WINDOW_OPEN = "PAYSHOP_WINDOW_OPEN";
        public static final String PAYSHOP_WINDOW_ADVIDEO = "PAYSHOP_WINDOW_ADVIDEO";
        public static final String STATS_WINDOW_OPEN = "STATS_WINDOW_OPEN";
        public static final String NOTE_WINDOW_OPEN = "NOTE_WINDOW_OPEN";
        public static final String RATE_WINDOW_OPEN = "RATE_WINDOW_OPEN";
        public static final String OPTIONS_WINDOW_OPEN = "OPTIONS_WINDOW_OPEN";

        protected Event() {
        }

    }


}
