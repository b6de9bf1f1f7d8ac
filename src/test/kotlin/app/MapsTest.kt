/*
 * Exercises the browser of 24 houses: paging with wrap, free or priced tiers, the unlock and
 * earn-cash screens, and opening a map. Opening copies a bundled file or downloads one into
 * external Download, then fires an ACTION_VIEW intent with read permission through the app's file
 * provider. Each test sets storage permission, connectivity, the storage folder and the main
 * looper to reach one branch. assertMapOpened checks the intent together with the map_download
 * analytics event.
 */
package app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.loading.DescriptionScreen
import app.loading.DownloadScreen
import app.loading.MapScreen
import app.loading.ShopScreen
import app.loading.UnlockScreen
import com.badlogic.gdx.Gdx
import com.google.firebase.storage.FirebaseStorage
import device.Device
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(FreshApp::class)
class MapsTest {
	/**
	 * Arrow positions in the 108-wide world, on the row of the map name.
	 */
	private val previous = 12f to 98f
	private val next = 96f to 98f

	/**
	 * Each turn is a full tap, so it also draws a frame and idles the looper.
	 */
	private fun Device.turn(arrow: Pair<Float, Float>, times: Int = 1) = repeat(times) { tap(arrow.first, arrow.second) }

	private fun allowStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

	/**
	 * House n is expected at Download/house_map_n.mcworld under external storage.
	 */
	private fun mapFile(tier: Int) = Gdx.files.external("Download/house_map_$tier.mcworld").file()

	private fun Device.assertMapOpened(tier: Int) {
		// nextStartedActivity takes the oldest intent not yet taken, so a permission request
		// started earlier has to be taken before this one.
		val intent = shadowOf(launcher).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, intent.action)
		assertEquals("application/minecraft", intent.type)
		assertEquals("com.veltetec.housemapsmcpe.fileprovider", intent.data!!.authority)
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
		assertTrue(events().contains("map_download(map_number=$tier)"))
	}

	@Test
	fun browsingWrapsOverTheHousesAndTellsDownloadFromUnlock() {
		// MAP_2 saved true makes house 2 read Download. House 1 reads Unlock even though its price
		// is 0.
		val device = returning(0, "MAP_2" to true)
		device.tap(CENTER, TOP)
		assertEquals(listOf("Unlock", "Description", "Back", "1/24", "Command Block House"), labels())
		// Previous from house 1 wraps to house 24, and two nexts go through 1 to 2.
		device.turn(previous)
		assertEquals(listOf("Unlock", "Description", "Back", "24/24", "Hello, Neighbor"), labels())
		device.turn(next, 2)
		assertEquals(listOf("Download", "Description", "Back", "2/24", "Jungle Tree House"), labels())
	}

	@Test
	fun pricesAreZeroFiftyAndEightyFiveByTier() {
		val device = returning(100)
		device.tap(CENTER, TOP)
		// Turns add up: 0 stays on house 1, 9 more reach house 10, and 1 more reaches house 11.
		// The map screen keeps its house across the prompt and back.
		for ((turns, price) in listOf(0 to "Command Block House for 0", 9 to "Survival House for 50", 1 to "Beachside Villa for 85")) {
			device.turn(next, turns)
			device.tap(CENTER, TOP)
			// 100 cash covers every price, so the unlock prompt appears rather than the earn-cash
			// screen. labels()[2] is its question.
			assertEquals("Do you want to unlock $price cash?", labels()[2])
			device.tap(CENTER, BOTTOM)
			assertEquals(MapScreen::class.java, screen().javaClass)
		}
	}

	@Test
	fun theDescriptionPagesThreeScreenshotsWithWrap() {
		val device = returning()
		device.tap(CENTER, TOP)
		device.turn(next)
		device.tap(CENTER, MIDDLE)
		assertEquals(DescriptionScreen::class.java, screen().javaClass)
		assertEquals(listOf("Back", "1/3", "A cosy house high up in the branches of a jungle tree."), labels())
		// The screenshot arrows sit at 12 and 96 on row 117. Previous from 1 gives 3, and next
		// twice from 3 gives 1, then 2.
		device.tap(12f, 117f)
		assertEquals("3/3", labels()[1])
		device.tap(96f, 117f)
		device.tap(96f, 117f)
		assertEquals("2/3", labels()[1])
		device.tap(CENTER, BOTTOM)
		assertEquals(MapScreen::class.java, screen().javaClass)
	}

	@Test
	fun aBundledMapIsCopiedAndOpenedOnceStorageIsAllowed() {
		allowStorage()
		// Storage is granted for the launch and denied right after, so the open from the map
		// screen is what must ask. Ads are off for the screen changes.
		val device = returning(0, "IS_AD_ENABLED" to false)
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
		device.tap(CENTER, TOP)
		device.tap(CENTER, TOP)
		// Without permission the tap only starts the system permission request and copies nothing.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(device.launcher).nextStartedActivity.action)
		assertFalse(mapFile(1).exists())
		allowStorage()
		// Once storage is allowed, the same tap copies the bundled file byte for byte.
		device.tap(CENTER, TOP)
		assertArrayEquals(Gdx.files.internal("maps/map_1.mcworld").readBytes(), mapFile(1).readBytes())
		device.assertMapOpened(1)
	}

	@Test
	fun aMapFileAlreadyThereOpensWithoutCopying() {
		allowStorage()
		val device = returning(0, "IS_AD_ENABLED" to false)
		mapFile(1).parentFile!!.mkdirs()
		// A file already in place is opened as it is and keeps its content.
		mapFile(1).writeText("kept")
		device.tap(CENTER, TOP)
		device.tap(CENTER, TOP)
		assertEquals("kept", mapFile(1).readText())
		device.assertMapOpened(1)
	}

	@Test
	fun withNoMapViewerTheToastSaysSo() {
		allowStorage()
		// checkActivities(true) makes startActivity throw when no activity resolves the intent,
		// which reaches the viewer-missing toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
		val device = returning(0, "IS_AD_ENABLED" to false)
		device.tap(CENTER, TOP)
		device.tap(CENTER, TOP)
		assertEquals("Minecraft not found!", toast())
	}

	@Test
	fun aHighTierMapDownloadsWithProgressThenOpens() {
		allowStorage()
		val device = startDownload(objectThere = true)
		assertEquals(DownloadScreen::class.java, screen().javaClass)
		val looper = shadowOf(Looper.getMainLooper())
		// Steps one task at a time until the halfway label shows, proving progress is reported
		// before the end. idle() then runs the rest.
		while (labels().single() != "Loading\n50%") looper.runOneTask()
		looper.idle()
		assertEquals("Loading\n100%", labels().single())
		// The size of the object that startDownload wrote.
		assertEquals(128 * 1024L, mapFile(24).length())
		device.assertMapOpened(24)
	}

	/** Starts downloading house 24, whose object holds 128 KiB when it is there at all. */
	private fun startDownload(objectThere: Boolean): Device {
		// Storage objects are read from this cache folder, named through a system property. With
		// objectThere false it holds no map_24 object.
		val folder = File(RuntimeEnvironment.getApplication().cacheDir, "storage")
		folder.mkdirs()
		if (objectThere) File(folder, "map_24.mcworld").writeBytes(ByteArray(128 * 1024))
		System.setProperty(FirebaseStorage.FOLDER_PROPERTY, folder.path)
		val device = returning(0, "IS_AD_ENABLED" to false)
		device.tap(CENTER, TOP)
		// Previous from house 1 reaches house 24.
		device.turn(previous)
		// Press and release without tap's frame, so no looper work runs until the test steps it.
		device.press(CENTER, TOP)
		device.release(CENTER, TOP)
		return device
	}

	@Test
	fun aStalledDownloadIsCancelledAndMapsReturn() {
		startDownload(objectThere = true)
		val looper = shadowOf(Looper.getMainLooper())
		while (labels().single() != "Loading\n50%") looper.runOneTask()
		// Going offline halfway, 20 seconds of looper time must detect the stall, show both
		// toasts, leave no file and return to maps.
		setOnline(false)
		looper.idleFor(Duration.ofSeconds(20))
		assertTrue(ShadowToast.showedToast("Check your Internet connection."))
		// toast() is the latest toast, so the connection toast came before this one.
		assertEquals("Download failed. Please try again.", toast())
		assertFalse(mapFile(24).exists())
		assertEquals(MapScreen::class.java, screen().javaClass)
	}

	@Test
	fun aFailedDownloadReturnsToMapsAtOnce() {
		startDownload(objectThere = false)
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals("Download failed. Please try again.", toast())
		assertEquals(MapScreen::class.java, screen().javaClass)
	}

	@Test
	fun withoutAConnectionNoDownloadStarts() {
		// Offline before the tap: no download screen appears at all.
		setOnline(false)
		val device = returning(0, "IS_AD_ENABLED" to false)
		device.tap(CENTER, TOP)
		device.turn(previous)
		device.tap(CENTER, TOP)
		assertEquals("Check your Internet connection.", toast())
		assertEquals(MapScreen::class.java, screen().javaClass)
	}

	@Test
	fun unlockingTakesThePriceSavesTheMapAndOpensIt() {
		allowStorage()
		val device = returning(60)
		device.tap(CENTER, TOP)
		// House 2 costs 50, leaving 60 − 50 = 10.
		device.turn(next)
		device.tap(CENTER, TOP)
		assertEquals(UnlockScreen::class.java, screen().javaClass)
		device.tap(CENTER, MIDDLE)
		assertEquals(10, saved().getInt("CASH", 0))
		assertTrue(saved().getBoolean("MAP_2", false))
		assertEquals(listOf("10"), cashShown())
		device.assertMapOpened(2)
	}

	/** Cash short of the price of house 2: the earn-cash screen. */
	private fun earnCashScreen(online: Boolean = true): Device {
		if (!online) setOnline(false)
		// 30 cash against house 2's price of 50 is 20 short, the number on the earn-cash screen.
		val device = returning(30)
		device.tap(CENTER, TOP)
		device.turn(next)
		device.tap(CENTER, TOP)
		assertEquals(ShopScreen::class.java, screen().javaClass)
		return device
	}

	@Test
	fun watchingAdsEarnsCashUntilTheUnlockPromptOpens() {
		val device = earnCashScreen()
		assertEquals("Not enough cash: you need 20 more. Watch an ad to earn some.", labels()[3])
		// One watched ad adds 15 (30 → 45), leaving 5 short.
		device.tap(CENTER, TOP)
		assertEquals(45, saved().getInt("CASH", 0))
		assertEquals(listOf("Watch", "Shop", "Back", "Not enough cash: you need 5 more. Watch an ad to earn some."), labels())
		// A second watch brings 60, which covers 50, so the unlock prompt opens.
		device.tap(CENTER, TOP)
		assertEquals(UnlockScreen::class.java, screen().javaClass)
		assertEquals(listOf("60"), cashShown())
	}

	@Test
	fun aFailedWatchAdReadsRefreshAndLoadsAgain() {
		val device = earnCashScreen(online = false)
		device.tap(CENTER, TOP)
		assertEquals(listOf("Refresh", "Shop", "Back", "The ad failed to load. Tap refresh to try again."), labels())
		setOnline(true)
		device.tap(CENTER, TOP)
		assertEquals("Watch", labels()[0])
	}

	@Test
	fun theEarnCashScreenLeadsToTheOfferAndBackToMaps() {
		val device = earnCashScreen()
		// MIDDLE opens the offer, and the offer's BOTTOM returns to the earn-cash screen rather
		// than to maps.
		device.tap(CENTER, MIDDLE)
		device.tap(CENTER, BOTTOM)
		assertEquals(ShopScreen::class.java, screen().javaClass)
		device.tap(CENTER, BOTTOM)
		assertEquals(MapScreen::class.java, screen().javaClass)
	}
}
