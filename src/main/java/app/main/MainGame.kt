package app.main

import app.control.GameController
import app.loading.LoadingScreen2
import i0.f_2
import i0.g_2
import m1.a_2
import q0.j_2

/**
 * Lớp chính của trò chơi - điều khiển toàn bộ màn hình và layout
 */
class MainGame(_controller: GameController) : f_2() {

	companion object {
		lateinit var controller: GameController

		private var scale = 0f

		fun getScale(): Float {
			return scale
		}
	}

	lateinit var camera: j_2

	lateinit var cameraHD: j_2

	lateinit var viewport: a_2

	lateinit var viewportHD: a_2

	init {
		controller = _controller
	}

	override fun d() {
		layout()
		a = LoadingScreen2(this)
	}

	private fun layout() {
		val width = g_2.b.getWidth()
		val height = g_2.b.getHeight()
		// World height for a fixed world width of 108, keeping the screen aspect: 1080x1920 gives
		// 1920 / 10 = 192.
		scale = height / (width / 108f)
		camera = j_2()
		cameraHD = j_2()
		viewport = a_2(108f, scale, camera)
		// The HD viewport spans the same area at four times the resolution, 432 wide.
		viewportHD = a_2(432f, scale * 4, cameraHD)
		viewport.n(width, height, true)
		viewportHD.n(width, height, true)
	}

}
