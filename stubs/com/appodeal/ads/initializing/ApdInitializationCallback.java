// Stand-in for the Appodeal ad SDK (an ad service, not rebuilt): told when initialisation ends.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}
