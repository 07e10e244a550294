// Stand-in for the StartApp ad SDK, which no package registry serves: it shows no ads and only
// counts what it was asked to do.
package com.startapp.sdk.adsbase

import android.content.Context

/** Stand-in for the SDK's entry point; counts the calls to init. */
object StartAppSDK {
    var initCount = 0

    fun init(context: Context, appId: String, returnAds: Boolean) {
        initCount++
    }
}

/** Stand-in for an interstitial ad; counts the loads and shows and shows nothing. */
class StartAppAd(context: Context) {
    fun loadAd() {
        loadCount++
    }

    fun showAd() {
        showCount++
    }

    companion object {
        var loadCount = 0
        var showCount = 0
    }
}
