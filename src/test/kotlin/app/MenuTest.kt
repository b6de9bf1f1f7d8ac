/*
 * Checks the main menu's three buttons and star banner, the screens they open and the way back
 * from each. It also checks the input rules: one pointer at a time, and a release off the button
 * cancels. The more-apps pager's wrap and store intent are covered, as is the landscape guard,
 * which shows a toast and sets portrait again after two seconds.
 */
package app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Looper
import app.loading.RemoveAdsScreen
import app.loading.MainMenuScreen
import app.loading.MapScreen
import app.loading.MoreAppsScreen
import app.loading.LikeScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(FreshApp::class)
class MenuTest {
	@Test
	fun mapsShopAndMoreOpenTheirScreens() {
		val device = returning()
		device.tap(CENTER, TOP)
		assertEquals(MapScreen::class.java, screen().javaClass)
		// BOTTOM on maps goes back to the menu before MIDDLE opens the shop.
		device.tap(CENTER, BOTTOM)
		device.tap(CENTER, MIDDLE)
		assertEquals(RemoveAdsScreen::class.java, screen().javaClass)
		assertEquals("Remove all ads from the game with one purchase.", labels().last())
		device.tap(CENTER, BOTTOM)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		device.tap(CENTER, BOTTOM)
		assertEquals(MoreAppsScreen::class.java, screen().javaClass)
	}

	@Test
	fun theShopNeedsAdsEnabledAndTheStarBannerNeedsAnUnratedPlayer() {
		val device = returning(0, "IS_AD_ENABLED" to false, "IS_RATED" to true)
		// With ads off, MIDDLE does nothing, and with IS_RATED set, a tap where the banner sits
		// (96, 168) does nothing.
		device.tap(CENTER, MIDDLE)
		device.tap(96f, 168f)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
	}

	@Test
	fun theStarBannerOpensTheLikePrompt() {
		val device = returning()
		device.tap(96f, 168f)
		assertEquals(LikeScreen::class.java, screen().javaClass)
		assertEquals("Do you like the game?", labels().last())
	}

	@Test
	fun onePressAtATimeAndAReleaseOutsideCancels() {
		val device = returning()
		device.press(CENTER, TOP)
		// A second pointer's press and release on More is ignored while pointer 0 holds Maps.
		device.press(CENTER, BOTTOM, pointer = 1)
		device.release(CENTER, BOTTOM, pointer = 1)
		// Pointer 0 lets go at y 120, off the Maps button, so nothing opens. The next tap still
		// works.
		device.release(CENTER, 120f)
		device.frame()
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		device.tap(CENTER, BOTTOM)
		assertEquals(MoreAppsScreen::class.java, screen().javaClass)
	}

	@Test
	fun moreAppsPagesWrapAndGooglePlayOpensTheDeveloperPage() {
		val device = returning()
		device.tap(CENTER, BOTTOM)
		// labels()[2] is the page counter. Previous from 1 wraps to 4, and next twice gives 1,
		// then 2.
		assertEquals("1/4", labels()[2])
		device.tap(12f, 117f)
		assertEquals("4/4", labels()[2])
		device.tap(96f, 117f)
		device.tap(96f, 117f)
		assertEquals("2/4", labels()[2])
		device.tap(CENTER, MIDDLE)
		// The event carries the page shown, 2.
		assertEquals(listOf("google_play(app=2)"), events())
		val intent = shadowOf(device.launcher).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, intent.action)
		assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", intent.dataString)
		device.tap(CENTER, BOTTOM)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
	}

	@Test
	fun landscapeAsksToTurnBackAndPortraitReturnsAfterTwoSeconds() {
		val device = returning()
		// The controller delivers a landscape configuration to the launcher, with landscape also
		// requested.
		device.launcher.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		val landscape = Configuration(device.launcher.resources.configuration)
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE
		device.controller.configurationChange(landscape)
		assertEquals("Please shake the screen!", toast())
		// At 1.9 s the request is still landscape, and at 2.0 s it is portrait, so the delay is
		// two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.launcher.requestedOrientation)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, device.launcher.requestedOrientation)
	}
}
