package app.ui

import app.loading.LoadingScreen2
import app.ui.style.FontStyle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * A label component that handles proper sizing and positioning for screen scaling
 */
class TextLabel(x: Float, y: Float, _text: String, align: Int, private val _params: FontStyle) : Actor() {
	/**
	 * This inner label is what goes on the stage, not this actor.
	 */
	private val label = Label(_text, _params.style)
	init {
		label.setAlignment(align)
		label.setWrap(true)
		setPosition(x, y)
	}

	/**
	 * Forwards to the inner label, then to this actor
	 */
	override fun remove(): Boolean {
		label.remove()
		return super.remove()
	}

	override fun setColor(r: Float, g: Float, b: Float, a: Float) {
		label.setColor(r,g,b,a)
		super.setColor(r, g, b, a)
	}

	/**
	 * Positions the inner label at four times the given coordinates
	 */
	override fun setPosition(x: Float, y: Float) {
		// Position the inner label with proper scaling
		label.setPosition(x*4f, y*4f)
		// Update our own position
		super.setPosition(x, y)
	}

	/**
	 * Sizes the inner label at four times the given values
	 */
	override fun setSize(width: Float, height: Float) {
		// Resize the inner label with proper scaling
		label.setSize(width*4f, height*4f)
		super.setSize(width, height)
	}

	/**
	 * Forwards to the inner label, then to this actor
	 */
	override fun setVisible(visible: Boolean) {
		label.setVisible(visible)
		super.setVisible(visible)
	}

	/**
	 * Forward method for x-position setter
	 */
	override fun setX(x: Float) {
		// Unlike setPosition and setSize, this is not scaled. Callers such as LabeledButton pass values already
		// multiplied by 4.
		label.setX(x)
		super.setX(x)
	}

	/**
	 * Forward method for y-position setter
	 */
	override fun setY(y: Float) {
		label.setY(y)
		super.setY(y)
	}

	/**
	 * Helper method to attach this label to a Stage
	 * @param stageText The Stage to attach to
	 */
	fun attachTo(stageText: Stage) {
		stageText.addActor(label)
	}

	fun setHighlight(h:Boolean) {
		when(h) {
			// false restores the style given to the constructor; true swaps in labelParams32.
			false -> label.setStyle(_params.style)
			true -> label.setStyle(LoadingScreen2.labelParams32.style)
		}
	}

	/**
	 * Sets the text content of the label
	 * @param text The new text to display
	 */
	fun setText(text: String) {
		label.setText(text)
	}
}
