/*
 * Sets up the game: stores the platform controller globally, builds two cameras and viewports in
 * create, then shows LoadingScreen2 as the first screen.
 */
package app.main

import app.control.GameController
import app.loading.LoadingScreen2
import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.utils.viewport.FitViewport

/**
 * Lớp chính của trò chơi - điều khiển toàn bộ màn hình và layout
 */
class MainGame(_controller: GameController) : Game() {

	companion object {
		lateinit var controller: GameController

		private var worldHeight = 0f

		fun getWorldHeight(): Float {
			return worldHeight
		}
	}

	lateinit var camera: OrthographicCamera

	lateinit var cameraHD: OrthographicCamera

	lateinit var viewport: FitViewport

	lateinit var viewportHD: FitViewport

	init {
		// Set in the constructor so screens built later in create can reach it through the
		// companion.
		controller = _controller
	}

	override fun create() {
		layout()
		screen = LoadingScreen2(this)
	}

	private fun layout() {
		val width = Gdx.graphics.width
		val height = Gdx.graphics.height
		// Width is fixed at 108 units and height keeps the screen ratio: 1080x1920 pixels gives
		// 1920 / 10 = 192; the HD viewport is four times both.
		worldHeight = height / (width / 108f)
		camera = OrthographicCamera()
		cameraHD = OrthographicCamera()
		viewport = FitViewport(108f, worldHeight, camera)
		viewportHD = FitViewport(432f, worldHeight * 4, cameraHD)
		viewport.update(width, height, true)
		viewportHD.update(width, height, true)
	}

}
