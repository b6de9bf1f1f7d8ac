// Stand-in for Google Play Billing (billing is a service that is not rebuilt). It answers unpaid:
// the connection is set up, details come for the skus asked, no purchase is owned and a purchase
// flow, written to the log (tag Billing), ends with none. Only a test's own call to grantPurchase
// gives it a purchase.
// Every answer comes through the main looper, as the real client's callbacks do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

	object BillingResponseCode {
		const val OK = 0
		const val USER_CANCELED = 1
	}

	object SkuType {
		const val INAPP = "inapp"
	}

	class Builder {
		private var listener: PurchasesUpdatedListener? = null

		fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

		/**
		 * Does nothing in this stub. The real builder's build() throws IllegalArgumentException
		 * unless pending purchases were enabled, and this one never checks.
		 */
		fun enablePendingPurchases() = this

		fun build() = BillingClient(listener!!).also { clients.add(it) }
	}

	fun startConnection(listener: BillingClientStateListener) =
		post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }

	fun queryPurchases(skuType: String) =
		Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), owned.toMutableList())

	fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
		post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), params.skus.map { SkuDetails(it) }.toMutableList()) }

	fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
		Log.i("Billing", "purchase flow: ${params.skuDetails.sku}")
		post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
		return BillingResult(BillingResponseCode.OK)
	}

	fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
		owned.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
		post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
	}

	private fun post(answer: () -> Unit) {
		Handler(Looper.getMainLooper()).post(answer)
	}

	companion object {
		private val clients = ArrayList<BillingClient>()
		private val owned = ArrayList<Purchase>()

		/**
		 * The context is ignored here. The real client uses it to bind to the Play Store's billing
		 * service.
		 */
		fun newBuilder(context: Context) = Builder()

		/** For tests only: the player has bought sku; every client's listener hears of it. */
		fun grantPurchase(sku: String) {
			val purchase = Purchase(arrayListOf(sku), "token-$sku")
			owned.add(purchase)
			clients.forEach { client ->
				client.post { client.listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase)) }
			}
		}
	}
}

class BillingResult(val responseCode: Int)

class Purchase(val skus: ArrayList<String>, val purchaseToken: String) {
	/**
	 * Always PURCHASED in this stub. The real Purchase can also report PENDING (2) for a payment
	 * not yet completed.
	 */
	val purchaseState = PurchaseState.PURCHASED
	var isAcknowledged = false
		internal set

	object PurchaseState {
		const val PURCHASED = 1
	}

	class PurchasesResult(val billingResult: BillingResult, val purchasesList: MutableList<Purchase>?)
}

class SkuDetails(val sku: String)

class SkuDetailsParams(val skus: List<String>, val skuType: String) {
	class Builder {
		private var skus = listOf<String>()
		private var type = ""

		fun setSkusList(skus: List<String>) = apply { this.skus = skus }

		fun setType(type: String) = apply { this.type = type }

		fun build() = SkuDetailsParams(skus, type)
	}

	companion object {
		fun newBuilder() = Builder()
	}
}

class BillingFlowParams(val skuDetails: SkuDetails) {
	class Builder {
		private var skuDetails: SkuDetails? = null

		fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

		fun build() = BillingFlowParams(skuDetails!!)
	}

	companion object {
		fun newBuilder() = Builder()
	}
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
	class Builder {
		private var purchaseToken = ""

		fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }

		fun build() = AcknowledgePurchaseParams(purchaseToken)
	}

	companion object {
		fun newBuilder() = Builder()
	}
}

interface BillingClientStateListener {
	fun onBillingSetupFinished(billingResult: BillingResult)
	/**
	 * This stub never calls it. The real client calls it when the connection to the billing
	 * service is lost.
	 */
	fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
	fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
	fun onSkuDetailsResponse(billingResult: BillingResult?, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
	fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
