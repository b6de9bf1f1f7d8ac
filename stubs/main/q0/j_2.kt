// Stands in for libGDX's OrthographicCamera under its shrunk name q0.j_2, handing on to com.badlogic.gdx.graphics.OrthographicCamera.
package q0

import com.badlogic.gdx.graphics.OrthographicCamera

class j_2 : OrthographicCamera() {
	/** combined */
	val f get() = combined
}
