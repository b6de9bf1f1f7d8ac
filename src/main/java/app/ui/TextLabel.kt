package app.ui

import app.loading.LoadingScreen2
import app.ui.style.FontStyle

/**
 * A label component that handles proper sizing and positioning for screen scaling
 */
class TextLabel(x: Float, y: Float, _text: String, i: Int, private val _params: FontStyle) : g1.b_2() {
	/**
	 * This inner label is what goes on the stage, not this actor.
	 */
	private val label = h1.f_2(_text, _params.style)
	init {
		label.e0(i)
		label.i0(true)
		Q(x, y)
	}

	/**
	 * Forwards to the inner label, then to this actor
	 */
	override fun K(): Boolean {
		label.K()
		return super.K()
	}

	override fun M(r: Float, g: Float, b: Float, a: Float) {
		label.M(r,g,b,a)
		super.M(r, g, b, a)
	}

	/**
	 * Positions the inner label at four times the given coordinates
	 */
	override fun Q(x: Float, y: Float) {
		// Position the inner label with proper scaling
		label.Q(x*4f, y*4f)
		// Update our own position
		super.Q(x, y)
	}

	/**
	 * Sizes the inner label at four times the given values
	 */
	override fun R(x: Float, y: Float) {
		// Resize the inner label with proper scaling
		label.R(x*4f, y*4f)
		super.R(x, y)
	}

	/**
	 * Forwards to the inner label, then to this actor
	 */
	override fun U(layout: Boolean) {
		label.U(layout)
		super.U(layout)
	}

	/**
	 * Forward method for x-position setter
	 */
	override fun W(x: Float) {
		// Unlike Q and R, this is not scaled. Callers such as LabeledButton pass values already
		// multiplied by 4.
		label.W(x)
		super.W(x)
	}

	/**
	 * Forward method for y-position setter
	 */
	override fun X(y: Float) {
		label.X(y)
		super.X(y)
	}

	/**
	 * Helper method to attach this label to a g1.h_2
	 * @param stageText The g1.h_2 to attach to
	 */
	fun attachTo(stageText: g1.h_2) {
		stageText.N(label)
	}

	fun setHighlight(h:Boolean) {
		when(h) {
			// false restores the style given to the constructor; true swaps in labelParams32.
			false -> label.g0(_params.style)
			true -> label.g0(LoadingScreen2.labelParams32.style)
		}
	}

	/**
	 * Sets the text content of the label
	 * @param text The new text to display
	 */
	fun setText(text: String) {
		label.h0(text)
	}
}
