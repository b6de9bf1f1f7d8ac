// Stands in for libGDX's TextureRegion under its shrunk name r0.m_2, handing on to com.badlogic.gdx.graphics.g2d.TextureRegion.
package r0

import com.badlogic.gdx.graphics.g2d.TextureRegion

class m_2 : TextureRegion {
	constructor() : super()

	constructor(region: TextureRegion?) : super(region)

	constructor(region: TextureRegion, x: Int, y: Int, width: Int, height: Int) : super(region, x, y, width, height)

	/** regionWidth */
	fun c() = regionWidth

	/** regionHeight */
	fun b() = regionHeight
}
