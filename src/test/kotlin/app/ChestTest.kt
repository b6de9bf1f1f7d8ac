/*
 * Drives a first launch, which lands on the chest reward screen, through opening the chest and
 * claiming the reward. A plain claim saves 5 cash, Triple shows a rewarded ad and saves 15, and a
 * failed ad turns Triple into Refresh. Every claim also saves IS_FIRST_LAUNCH false and moves to
 * the main menu.
 */
package app

import app.loading.ChestRewardScreen
import app.loading.MainMenuScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(FreshApp::class)
class ChestTest {
	private fun openChest(device: device.Device) {
		// Taps the chest at height 57, then draws 370 frames so the opening finishes before the
		// reward labels are read.
		device.tap(CENTER, 57f)
		device.frames(370)
	}

	@Test
	fun claimAddsFiveCashAndGoesToTheMenu() {
		val device = launch()
		assertEquals(ChestRewardScreen::class.java, screen().javaClass)
		assertEquals(listOf("Tap the chest to get your reward!"), labels())
		openChest(device)
		assertEquals(listOf("Triple", "Claim", "You got 5 cash! Watch an ad to triple it."), labels())
		device.tap(CENTER, BOTTOM)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		assertEquals(5, saved().getInt("CASH", 0))
		assertFalse(saved().getBoolean("IS_FIRST_LAUNCH", true))
		assertEquals(listOf("5"), cashShown())
	}

	@Test
	fun tripleShowsARewardedAdAndAddsItsReward() {
		val device = launch()
		openChest(device)
		device.tap(CENTER, MIDDLE)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		// 15 is three times the 5 that a plain claim gives.
		assertEquals(15, saved().getInt("CASH", 0))
		assertFalse(saved().getBoolean("IS_FIRST_LAUNCH", true))
	}

	@Test
	fun aFailedAdTurnsTripleIntoRefreshWhichLoadsAgain() {
		setOnline(false)
		val device = launch()
		openChest(device)
		device.tap(CENTER, MIDDLE)
		assertEquals(listOf("Refresh", "Claim", "The ad failed to load. Tap refresh to try again."), labels())
		setOnline(true)
		device.tap(CENTER, MIDDLE)
		assertEquals(listOf("Triple", "Claim", "You got 5 cash! Watch an ad to triple it."), labels())
	}

	@Test
	fun aSecondLaunchBeforeClaimingTriplesInItsOwnGame() {
		// The first launch is left unclaimed. The second runs its own game on the same saved
		// preferences and still ends at 15.
		launch()
		val device = launch()
		openChest(device)
		device.tap(CENTER, MIDDLE)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		assertEquals(15, saved().getInt("CASH", 0))
	}
}
