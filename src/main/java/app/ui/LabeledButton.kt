package app.ui

import app.ui.style.ButtonSkin
import app.ui.style.FontStyle

/**
 * A composite component with properly scaled button and text
 */
class LabeledButton(x: Float, y: Float, _text: String, _buttonParams: ButtonSkin, _labelParams: FontStyle) : g1.b_2() {
	// The button component (background)
	private val button = StageButton(x, y, _buttonParams)

	// The label component (text on top of button)
	private val label = TextLabel(x, y, _text, 1, _labelParams)

	/**
	 * button and label are declared above, so they exist before these forwarding setters run.
	 */
	init {
		// Set initial position
		W(x)
		X(y)

		// Set button size
		V(button.A())
		// Size is copied from the button after its skin has been applied.
		O(button.v())

		// Size the label like the button
		label.R(A(), v())

		// Add default highlight behavior
		button.j(object:g1.g_2() {

			// Dim and highlight the text when the pointer enters
			override fun b(event:g1.f_2, x:Float, y:Float, pointer:Int, from:g1.b_2?) {
				super.b(event, x, y, pointer, from)
				// Tint and style change together on enter, and both are undone on exit.
				label.M(0.7f, 0.7f, 0.7f, 1f)
				label.setHighlight(true)
			}

			// Restore the text when the pointer exits
			override fun c(event:g1.f_2, x:Float, y:Float, pointer:Int, from:g1.b_2?) {
				super.c(event,x,y, pointer, from)
				label.M(1f, 1f, 1f, 1f)
				label.setHighlight(false)

			}
		})
	}

	/**
	 * Forwards to both components, then to this actor
	 */
	override fun K(): Boolean {
		button.K()
		label.K()
		return super.K()
	}

	/**
	 * Forwards to both components, then to this actor
	 */
	override fun U(layout: Boolean) {
		button.U(layout)
		label.U(layout)
		super.U(layout)
	}

	/**
	 * Forward method for x-position setter to both components
	 */
	override fun W(x: Float) {
		button.W(x)
		// The label gets x times 4 because TextLabel.W does not scale. Example: x 18 gives 72.
		label.W(x * 4f)
		super.W(x)
	}

	/**
	 * Forward method for y-position setter to both components
	 */
	override fun X(y: Float) {
		button.X(y)
		label.X(y * 4f)
		super.X(y)
	}

	/**
	 * Helper method to attach this button to g1.h_2s
	 * @param stageButton The g1.h_2 to attach the button to
	 * @param stageText The g1.h_2 to attach the label to
	 */
	fun attachTo(stageButton: g1.h_2, stageText: g1.h_2) {
		button.attachTo(stageButton)
		label.attachTo(stageText)
	}

	/**
	 * Set the text of the button
	 * @param text New text to display
	 */
	fun setText(text: String) {
		label.setText(text)
	}

	/**
	 * Forward j to the button component
	 */
	override fun j(listener: g1.d_2): Boolean {
		// StageButton passes the listener on again to its inner actor.
		return button.j(listener)
	}

	/**
	 * Forward removeListener to the button component
	 */
	override fun removeListener(listener: g1.d_2): Boolean {
		return button.removeListener(listener)
	}
}
