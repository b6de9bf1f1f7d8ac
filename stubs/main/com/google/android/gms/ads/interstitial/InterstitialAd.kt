// Stand-in for Google Mobile Ads' interstitial ad (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

class InterstitialAd private constructor() : FullScreenAd() {
	fun show(activity: Activity) = play(null)

	companion object {
		// adUnitId and request are ignored, unlike the real SDK's load.
		fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
			answer(context, InterstitialAd(), callback)
	}
}
