/*
 * Tests the rating prompts. The main menu's star banner opens a like question: yes leads to five
 * stars, no saves IS_RATED and removes the banner, and later saves nothing. A rating of 4 opens
 * the store page and 2 does not, and both log check_rating and save IS_RATED. Coming back to the
 * app from an opened map asks an unrated player once, with maps as the way back.
 */
package app

import android.Manifest
import android.content.Intent
import app.loading.BaseScreen
import app.loading.LoadingScreen2
import app.loading.MainMenuScreen
import app.loading.MapScreen
import app.loading.LikeScreen
import app.loading.StarRatingScreen
import com.badlogic.gdx.scenes.scene2d.ui.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(FreshApp::class)
class RatingTest {
	private val banner = 96f to 168f

	/**
	 * Star k sits at x 14 + 20(k − 1) on row 116: 14, 34, 54, 74 and 94.
	 */
	private fun star(k: Int) = 14f + 20 * (k - 1) to 116f

	private fun device.Device.tap(point: Pair<Float, Float>) = tap(point.first, point.second)

	/**
	 * The first five button actors are the stars. One counts as filled when its style is the very
	 * object used for LoadingScreen2's filled star.
	 */
	private fun filledStars() = (screen() as BaseScreen).stageButton.actors.take(5)
		.map { (it as Button).style === LoadingScreen2.buttonParamsStar.drawable }

	@Test
	fun yesLeadsToTheStarRatingScreen() {
		starRating()
		assertEquals(StarRatingScreen::class.java, screen().javaClass)
		assertEquals(listOf("check_like(is_liked=true)"), events())
	}

	@Test
	fun noSavesRatedRemovesTheBannerAndGoesBack() {
		val device = returning()
		device.tap(banner)
		device.tap(CENTER, MIDDLE)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		assertTrue(saved().getBoolean("IS_RATED", false))
		assertEquals(listOf("check_like(is_liked=false)"), events())
		device.tap(banner)
		// With IS_RATED saved, the banner is gone and its place does nothing.
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
	}

	@Test
	fun laterGoesBackWithoutSaving() {
		val device = returning()
		device.tap(banner)
		device.tap(CENTER, BOTTOM)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		assertFalse(saved().contains("IS_RATED"))
	}

	/** The like prompt from the main menu's banner, then yes: the star rating screen. */
	private fun starRating(): device.Device {
		val device = returning()
		device.tap(banner)
		device.tap(CENTER, TOP)
		return device
	}

	@Test
	fun tappedStarsFillAndRatingTwoSkipsTheStore() {
		val device = starRating()
		// Three stars are filled before any tap.
		assertEquals(listOf(true, true, true, false, false), filledStars())
		device.tap(star(2))
		assertEquals(listOf(true, true, false, false, false), filledStars())
		// Clears intents from earlier taps, so only the confirm tap's intent is checked.
		shadowOf(device.launcher).clearNextStartedActivities()
		device.tap(CENTER, MIDDLE)
		// A rating of 2 starts no activity.
		assertNull(shadowOf(device.launcher).nextStartedActivity)
		assertEquals("check_rating(rating=2)", events().last())
		assertTrue(saved().getBoolean("IS_RATED", false))
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
	}

	@Test
	fun ratingFourOpensTheStorePage() {
		val device = starRating()
		device.tap(star(4))
		assertEquals(listOf(true, true, true, true, false), filledStars())
		shadowOf(device.launcher).clearNextStartedActivities()
		device.tap(CENTER, MIDDLE)
		val intent = shadowOf(device.launcher).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, intent.action)
		assertEquals("https://play.google.com/store/apps/details?id=com.example.game", intent.dataString)
		assertEquals("check_rating(rating=4)", events().last())
	}

	@Test
	fun laterOnTheStarsReturnsWithoutRating() {
		val device = starRating()
		device.tap(CENTER, BOTTOM)
		assertEquals(MainMenuScreen::class.java, screen().javaClass)
		assertFalse(saved().contains("IS_RATED"))
	}

	private fun openMapAndComeBack(vararg preferences: Pair<String, Any>): device.Device {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
		val device = returning(0, "IS_AD_ENABLED" to false, *preferences)
		// The same two taps that open house 1's map in the maps tests, with storage granted and
		// ads off. The player then leaves and returns.
		device.tap(CENTER, TOP)
		device.tap(CENTER, TOP)
		device.leaveAndComeBack()
		return device
	}

	@Test
	fun comingBackFromAMapAsksAnUnratedPlayerWithMapsAsTheWayBack() {
		val device = openMapAndComeBack()
		assertEquals(LikeScreen::class.java, screen().javaClass)
		// Later on this prompt goes back to maps, the screen it was asked from.
		device.tap(CENTER, BOTTOM)
		assertEquals(MapScreen::class.java, screen().javaClass)
	}

	@Test
	fun comingBackFromAMapLeavesARatedPlayerOnMaps() {
		openMapAndComeBack("IS_RATED" to true)
		assertEquals(MapScreen::class.java, screen().javaClass)
	}

	@Test
	fun comingBackToTheUnlockPromptAsksOnce() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
		val device = returning(50)
		device.tap(CENTER, TOP)
		// The next arrow leads to house 2, whose price of 50 uses all the cash. MIDDLE on the
		// unlock prompt buys it and opens the map.
		device.tap(96f, 98f)
		device.tap(CENTER, TOP)
		device.tap(CENTER, MIDDLE)
		device.leaveAndComeBack()
		assertEquals(LikeScreen::class.java, screen().javaClass)
		device.tap(CENTER, BOTTOM)
		// The second return, after Later, does not ask again.
		device.leaveAndComeBack()
		assertEquals(MapScreen::class.java, screen().javaClass)
	}
}
