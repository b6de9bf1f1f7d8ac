// Stands in for libGDX's InputListener under its shrunk name g1.g_2, handing on to com.badlogic.gdx.scenes.scene2d.InputListener.
package g1

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener

open class g_2 : InputListener() {
	/** touchDown */
	open fun i(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) = super.touchDown(event, x, y, pointer, button)

	/** touchUp */
	open fun k(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) = super.touchUp(event, x, y, pointer, button)

	/** enter */
	open fun b(event: InputEvent, x: Float, y: Float, pointer: Int, from: b_2?) = super.enter(event, x, y, pointer, from)

	/** exit */
	open fun c(event: InputEvent, x: Float, y: Float, pointer: Int, to: b_2?) = super.exit(event, x, y, pointer, to)

	override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) = i(event, x, y, pointer, button)
	override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) = k(event, x, y, pointer, button)
	override fun enter(event: InputEvent, x: Float, y: Float, pointer: Int, fromActor: Actor?) = b(event, x, y, pointer, fromActor as? b_2)
	override fun exit(event: InputEvent, x: Float, y: Float, pointer: Int, toActor: Actor?) = c(event, x, y, pointer, toActor as? b_2)
}
