package app.control

import app.loading.BaseScreen
import app.main.MainGame
import app.strings.MessageKey

/**
 * Giao diện trung gian điều khiển trò chơi, được gọi từ các màn hình con
 *
 */
interface GameController {
	fun getMapPath(): String
	/**
	 * Called while companions and HouseCatalog are being built, so it must already return text
	 * before any screen exists.
	 */
	fun getString(key: MessageKey): String
	fun logMessage(text: String)
	fun buyRemoveAds()
	fun setupBilling()
	fun openBundledMap(context: MainGame)
	fun downloadMap(context: MainGame)
	fun openMap(context: MainGame)
	fun showWatchAd(context: MainGame)
	fun switchScreen(context: MainGame, nextScreen: BaseScreen)
	fun isOnline(): Boolean
	fun isAdReady(): Boolean
	fun logLike(isLiked: Boolean)
	fun logGooglePlay(app: Int)
	fun logRating(rating: Int)
	fun requestStoragePermission()
	fun loadAds()
	fun showTripleAd(context: MainGame)
}
