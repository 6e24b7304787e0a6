/*
 * Callback for a failed ad load, passing the request and error text.
 */
package com.bradario.catsevo.mymediations;

import com.bradario.catsevo.ad.DarkVideoRewardRequest;

public interface MediationAdListener {
    void onAdFailedToLoad(DarkVideoRewardRequest darkVideoRewardRequest, String errorMessage);

}
