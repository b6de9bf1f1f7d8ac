package app.ui

import com.badlogic.gdx.graphics.g2d.BitmapFont

/**
 * A bitmap font generated from a FontHolder at the given size.
 */
open class FontLabel(_params: FontHolder, size: Int) : BitmapFont() {
	/**
	 * The generated bitmap font.
	 */
	var font: BitmapFont
		private set

	/**
	 * This writes into the holder's shared params, so later fonts from the same holder start at
	 * this size.
	 */
	init {
		// Set the font size
		_params.generatorParams.size = size

		// Generate the bitmap font
		font = _params.generator.generateFont(_params.generatorParams)
	}
}
