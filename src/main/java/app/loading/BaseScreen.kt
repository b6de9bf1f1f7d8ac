/*
 * Base for the game's screens: each render first clears the colour buffer, a touch flag lets one
 * press be handled at a time, and refreshActor advances then draws any stage.
 */
package app.loading

import app.main.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.Stage

/**
 * Lớp màn hình chung, quản lý layout người dùng thông qua stage và clear màn hình
 *
 */
abstract class BaseScreen : ScreenAdapter() {

	lateinit var stageImage: Stage
	lateinit var stageButton: Stage
	lateinit var stageText: Stage

	init {
		Gdx.input.setCatchKey(Input.Keys.BACK, true)
	}

	var touchLocked = false

	override fun render(delta: Float) {
		try {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
		} catch (e: Exception) {
			MainGame.controller.logMessage("Render failed")
		}
	}

	/**
	 * Returns true only to the first caller while unlocked; the listener's touchUp must reset
	 * touchLocked, or every later press is refused.
	 */
	fun claimTouch(): Boolean {
		if (!touchLocked) {
			touchLocked = true
			return true
		}
		return false
	}

	val refreshActor: Stage.() -> Unit = {
		try {
			this.act()
			this.draw()
		} catch (e: StringIndexOutOfBoundsException) {
			MainGame.controller.logMessage("String index out of bounds")
		}
	}

	fun isInside(x: Float, y: Float, w: Float, h: Float): Boolean {
		return (0 <= x && x <= w) && (0 <= y && y <= h)
	}
	
}
