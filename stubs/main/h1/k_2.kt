// Stands in for libGDX's Skin under its shrunk name h1.k_2, handing on to com.badlogic.gdx.scenes.scene2d.ui.Skin.
package h1

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Skin

class k_2 : Skin() {
	/** add, under TextureRegion so that getDrawable finds it */
	fun k(name: String, region: TextureRegion) = add(name, region, TextureRegion::class.java)

	/** getDrawable */
	fun w(name: String) = getDrawable(name)

	/** dispose */
	fun a() = dispose()
}
