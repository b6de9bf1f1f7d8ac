// Stands in for libGDX's Game under its shrunk name i0.f_2, handing on to com.badlogic.gdx.Game.
package i0

import com.badlogic.gdx.Game
import com.badlogic.gdx.Screen

abstract class f_2 : Game() {

	/** The shown screen, set without show(). */
	var a: Screen?
		get() = screen
		set(value) {
			screen = value
		}

	override fun create() = d()

	/** create() */
	open fun d() {}

	/** setScreen(s) */
	fun f(s: Screen?) = setScreen(s)
}
