// Stands in for libGDX's AssetManager under its shrunk name j0.e_2, handing on to com.badlogic.gdx.assets.AssetManager.
package j0

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas

/** The files load only atlases, asked for as r0.l_2: libGDX loads them as TextureAtlas. */
class e_2 : AssetManager() {
	/** load */
	fun T(name: String, type: Class<r0.l_2>) = load(name, TextureAtlas::class.java)

	/** finishLoading */
	fun s() = finishLoading()

	/** get */
	fun x(name: String, type: Class<r0.l_2>) = r0.l_2(get(name, TextureAtlas::class.java))
}
