package app.ui

import com.badlogic.gdx.graphics.g2d.freetype.a_2

/**
 * Holds the FreeType generator for blogger_sans.ttf and the parameters used to generate fonts from it.
 */
class FontHolder {
	/**
	 * The FreeType font generator instance.
	 * This handles the conversion of TTF to bitmap font.
	 */
	val generator: a_2

	/**
	 * Font generation parameters.
	 * Contains settings for generating the bitmap font.
	 */
	val generatorParams: a_2.c_2

	init {
		generatorParams = a_2.c_2()
		// Initialize generator with the given font file
		generator = a_2(i0.g_2.e.b("blogger_sans.ttf"))
		// Define which characters to include in the bitmap font
		generatorParams.t = "0123456789][_!\$%#@|\\/?¿-+=()*&.:;,{}\"´`'<>—«»" +
			"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZабвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
			"œãäâáàçëêéèïîíñœõöôóüûúùÿÆÃÄÂÁÀßÇËÊÉÈÏÎÍÑŒÕÖÔÓÜÛÚÙŸ"
		// Use linear filtering for smoother scaling
		generatorParams.z = q0.m_2.b_2.Linear
		generatorParams.y = q0.m_2.b_2.Linear

	}

	/**
	 * Sets further generation parameters: g to 2 and h to opaque black.
	 */
	fun configure() {
		// Only fonts generated after this call pick up these values, because the params are read
		// at generation time.
		generatorParams.g = 2f
		generatorParams.h = q0.b_2(0f,0f,0f,1f)
	}

	/**
	 * Releases the font generator.
	 */
	fun dispose() {
		// Call this only once no more fonts will be generated from this holder.
		generator.a()
	}
}
