/*
 * Shared game constants, including the key under which FullAdController reads the full-screen ad
 * interval from remote config.
 */
package com.bradario.catsevo;

public class Const {

    public static final float MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY = 2f;
    public static final int MIN_EVOLUTION_LEN = 150;

    public static final String SITE_URL = "https://studio.example/";
    public static final String SPACE = " ";
    public static final String FULL_AD_RESET_TIME = "FULL_AD_RESET_TIME";

    public static final class Adjust {
        public static final String app_token = "YOUR_ADJUST_APP_TOKEN";
    }
}
