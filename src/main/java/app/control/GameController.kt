package app.control

import app.loading.BaseScreen
import app.main.MainGame
import app.strings.MessageKey

/**
 * Giao diện trung gian điều khiển trò chơi, được gọi từ các màn hình con
 *
 */
interface GameController {
	fun getLocale(): String
	/**
	 * Called while companions and HouseCatalog are being built, so it must already return text
	 * before any screen exists.
	 */
	fun getString2(key: MessageKey): String
	fun logMessage(text: String)
	fun showAd()
	fun showBanner()
	fun showMaps(context: MainGame)
	fun showStart(context: MainGame)
	fun showSettings(context: MainGame)
	fun openScreen(context: MainGame)
	fun switchScreen(context: MainGame, nextScreen: BaseScreen)
	fun isSoundOn(): Boolean
	fun isAdReady(): Boolean
	fun setMusicEnabled(flag: Boolean)
	fun setScore(value: Int)
	fun setCoins(value: Int)
	fun shareGame()
	fun exit()
	fun loadResources(context: MainGame)
}
