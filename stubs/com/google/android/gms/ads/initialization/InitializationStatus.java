// Stand-in for Google Mobile Ads' InitializationStatus, used because the real library is not
// served here.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
