/*
 * Stand-in for the StartApp ad SDK entry point. The ad SDK is not part of this rebuild, so this
 * class exists only so that the app's call to StartAppSDK.init compiles and runs. It does nothing:
 * no network, no ads, no state.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /** Does nothing; the real SDK would set up ads for the given app id. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
