/*
 * Shows one centred loading label while the controller downloads a map, and redirects once the app
 * resumes with LoadingScreen2.mapOpened set. show starts the download every time the screen
 * appears. The screen sets no input processor of its own, since it has no buttons.
 */
package app.loading

import app.main.MainGame
import app.strings.MessageKey
import app.ui.TextLabel
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

/**
 * Lớp màn hình load game, chỉ hiển thị một dòng text
 *
 */
class DownloadScreen(private val context: MainGame) : BaseScreen() {

	/**
	 * Because it is in the companion, this one label is shared by every instance and can be
	 * reached as DownloadScreen.loadingLabel without an instance.
	 */
	companion object Companion {

		/**
		 * Built once in the companion; the "0%" suffix sits on a second line under the LOADING
		 * text.
		 */
		val loadingLabel: TextLabel = TextLabel(4f, 0f, MainGame.controller.getString(MessageKey.LOADING) + "\n0%", Align.center, LoadingScreen2.labelParams60)
	}

	/**
	 * Dựng các thành phần cơ bản của màn hình load game
	 */
	init {

		setupStages()

		layoutLabel()
	}

	private fun layoutLabel() {
		// A box 100 wide and the full world height high, with Align.center, puts the text in the
		// middle of the screen.
		loadingLabel.setSize(100f, MainGame.getWorldHeight())
		loadingLabel.attachTo(stageText)
	}
	
	private fun setupStages() {
		stageText = Stage()

		stageText.batch.projectionMatrix = context.cameraHD.combined

		stageText.setViewport(context.viewportHD)
	}

	override fun show() {
		super.show()

		MainGame.controller.downloadMap(context)
	}

	/**
	 * Runs only while mapOpened is set, and clears it, so the redirect happens once. Rated
	 * users go straight to maps. Others see likeScreen, with mapsScreen recorded on
	 * RemoveAdsScreen.
	 */
	override fun resume() {
		super.resume()

		if (LoadingScreen2.mapOpened) {
			if (LoadingScreen2.rated) {
				context.setScreen(LoadingScreen2.mapsScreen)
			} else {
				RemoveAdsScreen.previousScreen = LoadingScreen2.mapsScreen
				context.setScreen(LoadingScreen2.likeScreen)
			}

			LoadingScreen2.mapOpened = false
		}
	}

	override fun render(delta: Float) {
		super.render(delta)

		LoadingScreen2.stageUI.refreshActor()
		LoadingScreen2.stageUIText.refreshActor()

		stageText.refreshActor()
	}
	
}
