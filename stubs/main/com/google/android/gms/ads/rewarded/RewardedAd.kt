// Stand-in for Google Mobile Ads' rewarded ad (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardItem(val amount: Int)

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardedAd private constructor() : FullScreenAd() {
	/**
	 * activity is ignored here; a real ad is shown inside it.
	 */
	fun show(activity: Activity, listener: OnUserEarnedRewardListener) = play(listener)

	companion object {
		fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
			answer(context, RewardedAd(), callback)
	}
}
