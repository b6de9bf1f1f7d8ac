// Stands in for libGDX's Stage under its shrunk name g1.h_2, handing on to com.badlogic.gdx.scenes.scene2d.Stage.
package g1

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.Viewport

open class h_2 : Stage() {
	/** batch */
	fun Z() = r0.a_2(batch)

	/** setViewport */
	fun j0(viewport: Viewport) = setViewport(viewport)

	/** addActor */
	fun N(actor: Actor) = addActor(actor)

	/** act */
	fun V() = act()

	/** draw */
	fun L() = draw()
}
