package app.ui

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture

/**
 * Holds the FreeType generator for blogger_sans.ttf and the parameters used to generate fonts from it.
 */
class FontHolder {
	/**
	 * The FreeType font generator instance.
	 * This handles the conversion of TTF to bitmap font.
	 */
	val generator: FreeTypeFontGenerator

	/**
	 * Font generation parameters.
	 * Contains settings for generating the bitmap font.
	 */
	val generatorParams: FreeTypeFontGenerator.FreeTypeFontParameter

	init {
		generatorParams = FreeTypeFontGenerator.FreeTypeFontParameter()
		// Initialize generator with the given font file
		generator = FreeTypeFontGenerator(Gdx.files.internal("blogger_sans.ttf"))
		// Define which characters to include in the bitmap font
		generatorParams.characters = "0123456789][_!\$%#@|\\/?¿-+=()*&.:;,{}\"´`'<>—«»" +
			"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZабвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
			"œãäâáàçëêéèïîíñœõöôóüûúùÿÆÃÄÂÁÀßÇËÊÉÈÏÎÍÑŒÕÖÔÓÜÛÚÙŸ"
		// Use linear filtering for smoother scaling
		generatorParams.minFilter = Texture.TextureFilter.Linear
		generatorParams.magFilter = Texture.TextureFilter.Linear

	}

	/**
	 * Sets further generation parameters: borderWidth to 2 and borderColor to opaque black.
	 */
	fun configure() {
		// Only fonts generated after this call pick up these values, because the params are read
		// at generation time.
		generatorParams.borderWidth = 2f
		generatorParams.borderColor = Color(0f,0f,0f,1f)
	}

	/**
	 * Releases the font generator.
	 */
	fun dispose() {
		// Call this only once no more fonts will be generated from this holder.
		generator.dispose()
	}
}
