package app.ui

/**
 * A bitmap font generated from a FontHolder at the given size.
 */
open class FontLabel(_params: FontHolder, size: Int) : r0.b_2() {
	/**
	 * The generated bitmap font.
	 */
	var font: r0.b_2
		private set

	/**
	 * This writes into the holder's shared params, so later fonts from the same holder start at
	 * this size.
	 */
	init {
		// Set the font size
		_params.generatorParams.a = size

		// Generate the bitmap font
		font = _params.generator.s(_params.generatorParams)
	}
}
