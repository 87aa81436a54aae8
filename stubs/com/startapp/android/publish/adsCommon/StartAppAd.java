/*
 * Stand-in for the StartApp ad object. The ad SDK is not part of this rebuild, so this class
 * exists only so that the app's code creating and calling StartAppAd compiles and runs. It shows
 * no ad and keeps no state; every method does nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /** Keeps nothing; the context is not needed since no ad is ever shown. */
    public StartAppAd(Context context) {
    }

    /** Does nothing; the real SDK may show an ad when the user leaves a screen. */
    public void onBackPressed() {
    }

    /** Does nothing; no ad is shown. */
    public void showAd() {
    }
}
