// Stands in for a libGDX Viewport under its shrunk name m1.a_2, handing on to com.badlogic.gdx.utils.viewport.FitViewport.
package m1

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.utils.viewport.FitViewport

class a_2(worldWidth: Float, worldHeight: Float, camera: Camera) : FitViewport(worldWidth, worldHeight, camera) {
	/** update */
	fun n(screenWidth: Int, screenHeight: Int, centerCamera: Boolean) = update(screenWidth, screenHeight, centerCamera)
}
