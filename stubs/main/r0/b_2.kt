// Stands in for libGDX's BitmapFont under its shrunk name r0.b_2, handing on to com.badlogic.gdx.graphics.g2d.BitmapFont.
package r0

import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.Array

open class b_2 : BitmapFont {
	constructor() : super()

	constructor(data: BitmapFontData, pageRegions: Array<TextureRegion>, integer: Boolean) : super(data, pageRegions, integer)
}
