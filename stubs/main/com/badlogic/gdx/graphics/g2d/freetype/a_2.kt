// Stands in for libGDX's FreeTypeFontGenerator under its shrunk name a_2, handing on to FreeTypeFontGenerator.
package com.badlogic.gdx.graphics.g2d.freetype

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.Array

class a_2(fontFile: FileHandle) : FreeTypeFontGenerator(fontFile) {
	/** generateFont, as the shrunk BitmapFont */
	fun s(parameter: c_2) = generateFont(parameter) as r0.b_2

	/** dispose */
	fun a() = dispose()

	override fun newBitmapFont(data: BitmapFont.BitmapFontData, pageRegions: Array<TextureRegion>, integer: Boolean): BitmapFont =
		r0.b_2(data, pageRegions, integer)

	/** FreeTypeFontParameter: a size, t characters, z/y min/mag filters, g borderWidth, h borderColor */
	class c_2 : FreeTypeFontParameter() {
		var a by ::size
		var t by ::characters
		var z by ::minFilter
		var y by ::magFilter
		var g by ::borderWidth
		var h by ::borderColor
	}
}
