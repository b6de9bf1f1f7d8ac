package app

import app.loading.RemoveAdsScreen
import app.loading.LoadingScreen2
import app.loading.MainMenuScreen
import app.loading.MapScreen
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

@RunWith(FreshApp::class)
class AdsTest {
	/**
	 * Counts exact log messages, so the purchase test compares counts taken before and after its
	 * taps rather than assuming zero.
	 */
	private fun interstitialsShown() = ShadowLog.getLogsForTag("Ads").count { it.msg == "InterstitialAd shown" }

	/** Main menu to maps and back, twice: four screen changes. */
	private fun changeScreensFourTimes(device: device.Device): List<Class<*>> = (1..4).map {
		// Odd steps tap TOP on the menu to open maps, and even steps tap BOTTOM on maps to go
		// back. The class is read after each tap's frame.
		device.tap(CENTER, if (it % 2 == 1) TOP else BOTTOM)
		screen().javaClass
	}

	@Test
	fun everyOtherScreenChangeShowsAnInterstitial() {
		val device = returning()
		val screens = changeScreensFourTimes(device)
		assertEquals(listOf(MapScreen::class.java, MainMenuScreen::class.java, MapScreen::class.java, MainMenuScreen::class.java), screens)
		// Four screen changes with an ad on every other one gives two.
		assertEquals(2, interstitialsShown())
	}

	@Test
	fun withoutAnAdTheScreenStillChanges() {
		// With no active network no ad can load, yet every screen change must still happen.
		setOnline(false)
		val device = returning()
		val screens = changeScreensFourTimes(device)
		assertEquals(listOf(MapScreen::class.java, MainMenuScreen::class.java, MapScreen::class.java, MainMenuScreen::class.java), screens)
		assertEquals(0, interstitialsShown())
	}

	@Test
	fun buyingIsUnpaidUntilAPurchaseArrivesThenAdsAreOff() {
		val device = returning()
		device.tap(CENTER, MIDDLE)
		assertEquals(RemoveAdsScreen::class.java, screen().javaClass)
		device.tap(CENTER, MIDDLE)
		assertEquals("purchase flow: remove_ads", ShadowLog.getLogsForTag("Billing").single().msg)
		assertTrue(LoadingScreen2.adEnabled)
		assertFalse(saved().contains("IS_AD_ENABLED"))
		BillingClient.grantPurchase("remove_ads")
		// grantPurchase posts to the main looper, and the frame idles it so the purchase listener
		// runs.
		device.frame()
		assertFalse(saved().getBoolean("IS_AD_ENABLED", true))
		device.tap(CENTER, BOTTOM)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		// With ads off, MIDDLE on the menu no longer opens the remove-ads screen.
		device.tap(CENTER, MIDDLE)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		val before = interstitialsShown()
		changeScreensFourTimes(device)
		assertEquals(before, interstitialsShown())
	}

	@Test
	fun anOwnedPurchaseTurnsAdsOffAtStart() {
		// Granted before any client exists, so no listener hears it and only the owned list
		// returned by queryPurchases carries it.
		BillingClient.grantPurchase("remove_ads")
		returning()
		assertFalse(LoadingScreen2.adEnabled)
		assertFalse(saved().getBoolean("IS_AD_ENABLED", true))
	}
}
