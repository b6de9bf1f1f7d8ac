// Stands in for libGDX's ScreenAdapter under its shrunk name i0.p_2, handing on to com.badlogic.gdx.ScreenAdapter.
package i0

import com.badlogic.gdx.ScreenAdapter

open class p_2 : ScreenAdapter() {
	override fun show() = a()

	override fun render(delta: Float) = d(delta)

	override fun resume() = b()

	/** show */
	open fun a() {}

	/** resume: the screen comes back after the player left the app */
	open fun b() {}

	/** render */
	open fun d(delta: Float) {}
}
