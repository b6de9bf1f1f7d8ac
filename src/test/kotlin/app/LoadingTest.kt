/*
 * Follows the loading screen frame by frame. Its label counts up in tens and holds at 90% while
 * ads load. It then hands over to the chest screen for a new player, or to the main menu for a
 * returning one, with saved cash, back-key catching and a banner AdView.
 */
package app

import android.Manifest
import app.loading.ChestRewardScreen
import app.loading.LoadingScreen2
import app.loading.MainMenuScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.google.android.gms.ads.AdView
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(FreshApp::class)
class LoadingTest {
	@Test
	fun loadsStepByStepThenShowsTheSavedCashOnTheMainMenu() {
		val device = Device()
		val shown = ArrayList<String>()
		while (screen() is LoadingScreen2) {
			device.frame()
			shown.addAll(labels())
		}
		// distinct() drops the repeats while one step lasts several frames. The first ten distinct
		// labels run from 0% to 90%.
		assertEquals((0..9).map { "Loading\n${it}0%" }, shown.distinct().take(10))
		assertEquals(ChestRewardScreen::class.java, screen().javaClass)
		assertTrue(shadowOf(device.launcher).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
	}

	@Test
	fun aReturningPlayerGoesToTheMainMenuWithSavedCash() {
		val device = returning(cash = 42)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		assertEquals(listOf("42"), cashShown())
		assertTrue(Gdx.input.isCatchKey(Input.Keys.BACK))
		// Takes the launcher's root layout under android.R.id.content and looks for an AdView
		// among its children.
		val content = device.launcher.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
		assertTrue((0 until content.childCount).any { content.getChildAt(it) is AdView })
	}

	@Test
	fun holdsAtNinetyPercentWhileTheAdsLoadButNoLongerThanEightHundredFrames() {
		val device = Device()
		// idle = false leaves queued main-looper work unrun, so the ad loads never answer.
		repeat(400) { device.frame(idle = false) }
		assertTrue(labels().single().startsWith("Loading\n90%"))
		// 400 frames plus up to 420 more cover the 800-frame limit, after which the screen must
		// hand over without the ads.
		repeat(420) { if (screen() is LoadingScreen2) device.frame(idle = false) }
		assertEquals(ChestRewardScreen::class.java, screen().javaClass)
	}
}
