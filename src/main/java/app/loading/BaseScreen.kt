package app.loading

import app.main.MainGame
import i0.g_2
import i0.p_2

/**
 * Lớp màn hình chung, quản lý layout người dùng thông qua stage và clear màn hình
 *
 */
abstract class BaseScreen : p_2() {

	lateinit var stageImage: g1.h_2
	lateinit var stageButton: g1.h_2
	lateinit var stageText: g1.h_2

	init {
		g_2.d.a(4, true)
	}

	var touchLocked = false

	override fun d(delta: Float) {
		try {
			g_2.g.d0(16384)
		} catch (e: Exception) {
			MainGame.controller.logMessage("Render failed")
		}
	}

	/**
	 * One press at a time per screen. The first touch-down takes the lock and every release
	 * handler clears it, even when the release lands outside the button.
	 */
	fun claimTouch(): Boolean {
		if (!touchLocked) {
			touchLocked = true
			return true
		}
		return false
	}

	val refreshActor: g1.h_2.() -> Unit = {
		try {
			this.V()
			this.L()
		} catch (e: StringIndexOutOfBoundsException) {
			MainGame.controller.logMessage("String index out of bounds")
		}
	}

	/**
	 * Coordinates are local to the actor; edges count as inside.
	 */
	fun isInside(x: Float, y: Float, w: Float, h: Float): Boolean {
		return (0 <= x && x <= w) && (0 <= y && y <= h)
	}
	
}
