// Stands in for libGDX's TextureAtlas under its shrunk name r0.l_2, handing on to com.badlogic.gdx.graphics.g2d.TextureAtlas.
package r0

import com.badlogic.gdx.graphics.g2d.TextureAtlas

/** Holds the regions and textures of an atlas that libGDX loaded. */
class l_2(atlas: TextureAtlas) : TextureAtlas() {
	init {
		regions.addAll(atlas.regions)
		textures.addAll(atlas.textures)
	}

	/** findRegion(name) */
	fun m(name: String) = m_2(findRegion(name))

	/** findRegion(name, index) */
	fun n(name: String, index: Int) = m_2(findRegion(name, index))
}
