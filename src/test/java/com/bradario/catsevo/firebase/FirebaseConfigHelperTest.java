/*
 * Checks the defaults a new config helper answers with after init: 200 for the gems pack, 1 for
 * the ad video, and the full-ad reset time for its key.
 */
package com.bradario.catsevo.firebase;

import static org.junit.Assert.assertEquals;

import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Const;
import com.bradario.catsevo.FullAdController;
import com.bradario.catsevo.RealShopLogic;

import org.junit.Test;

public class FirebaseConfigHelperTest {
    @Test
    public void defaultsAreTheRewardsAndTheAdResetTime() {
        // The resolver is built and dropped at once, so only its constructor's effects can matter
        // here.
        new ActionResolver(null);
        FirebaseConfigHelper config = new FirebaseConfigHelper();
        config.init();

        assertEquals(200, config.getLong(RealShopLogic.GEMS200));
        assertEquals(1, config.getLong(RealShopLogic.ADVIDEO));
        assertEquals(FullAdController.RESET_TIME, config.getLong(Const.FULL_AD_RESET_TIME));
    }
}
