// Stand-in for Google Mobile Ads (not served here; ads are a service that is not rebuilt).
// Full-screen ads load through the main looper after load() has returned: loaded when the device
// has a network, failed when it has none. show() plays the ad's callbacks at once and pays a
// reward of REWARD_AMOUNT.
package com.google.android.gms.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.google.android.gms.ads.rewarded.RewardItem

object MobileAds {
	/**
	 * Does nothing here, while the real SDK starts its initialization.
	 */
	fun initialize(context: Context) {}
}

class AdRequest private constructor() {
	class Builder {
		fun build() = AdRequest()
	}
}

class AdSize(val width: Int, val height: Int) {
	companion object {
		/** the banner */
		@JvmField
		val i = AdSize(320, 50)
	}
}

/** A banner that shows nothing. */
class AdView(context: Context) : View(context) {
	var adUnitId: String = ""

	fun setAdSize(size: AdSize) {}

	fun loadAd(request: AdRequest) {}
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
	open fun onAdShowedFullScreenContent() {}
	open fun onAdDismissedFullScreenContent() {}
	open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

abstract class AdLoadCallback<AdT> {
	open fun onAdLoaded(ad: AdT) {}
	open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

fun interface OnUserEarnedRewardListener {
	fun onUserEarnedReward(rewardItem: RewardItem)
}

/** What the full-screen ads share: the load answer and the show sequence. */
abstract class FullScreenAd {
	var fullScreenContentCallback: FullScreenContentCallback? = null

	/**
	 * Never calls onAdFailedToShowFullScreenContent; a real ad can fail to show.
	 */
	protected fun play(reward: OnUserEarnedRewardListener?) {
		Log.i("Ads", "${javaClass.simpleName} shown")
		fullScreenContentCallback?.onAdShowedFullScreenContent()
		reward?.onUserEarnedReward(RewardItem(REWARD_AMOUNT))
		fullScreenContentCallback?.onAdDismissedFullScreenContent()
	}

	companion object {
		const val REWARD_AMOUNT = 15

		fun <AdT> answer(context: Context, ad: AdT, callback: AdLoadCallback<AdT>) {
			Handler(Looper.getMainLooper()).post {
				val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
				if (connectivity.getNetworkCapabilities(connectivity.activeNetwork) != null) {
					callback.onAdLoaded(ad)
				} else {
					callback.onAdFailedToLoad(LoadAdError(2, "No network"))
				}
			}
		}
	}
}
