/*
 * Callback for an ad load failure; the request may be null.
 */
package com.bradario.catsevo.android.mymediations;

import com.bradario.catsevo.ad.DarkVideoRewardRequest;

public interface MediationAdListener {
   void onAdFailedToLoad(DarkVideoRewardRequest request);
}
