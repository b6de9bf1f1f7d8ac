package app.loading

import app.main.MainGame
import app.strings.MessageKey
import app.ui.TextLabel

/**
 * Lớp màn hình load game, chỉ hiển thị một dòng text
 *
 */
class LoadingScreen(private val context: MainGame) : BaseScreen() {

	companion object Companion {

		/**
		 * Built once in the companion; the "0%" suffix sits on a second line under the LOADING
		 * text.
		 */
		val loadingLabel: TextLabel = TextLabel(4f, 0f, MainGame.controller.getString2(MessageKey.LOADING) + "\n0%", 1, LoadingScreen2.labelParams60)
	}

	/**
	 * Dựng các thành phần cơ bản của màn hình load game
	 */
	init {

		setupStages()

		layoutLabel()
	}

	private fun layoutLabel() {
		loadingLabel.R(100f, MainGame.getScale())
		loadingLabel.attachTo(stageText)
	}
	
	private fun setupStages() {
		stageText = g1.h_2()

		stageText.Z().K(context.cameraHD.f)

		stageText.j0(context.viewportHD)
	}

	override fun a() {
		super.a()

		MainGame.controller.showStart(context)
	}

	/**
	 * Runs only while isOptionsOpen is set, and clears it, so the redirect happens once. Rated
	 * users go straight to maps. Others see likeScreen, with mapsScreen recorded on
	 * ItemDetailScreen.
	 */
	override fun b() {
		super.b()

		if (LoadingScreen2.optionsOpen) {
			if (LoadingScreen2.rated) {
				context.f(LoadingScreen2.mapsScreen)
			} else {
				ItemDetailScreen.previousScreen = LoadingScreen2.mapsScreen
				context.f(LoadingScreen2.likeScreen)
			}

			LoadingScreen2.optionsOpen = false
		}
	}

	override fun d(delta: Float) {
		super.d(delta)

		LoadingScreen2.stageUI.refreshActor()
		LoadingScreen2.stageUIText.refreshActor()

		stageText.refreshActor()
	}
	
}
