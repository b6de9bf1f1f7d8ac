package app.ui

import app.loading.LoadingScreen2.Companion.buttonSound
import app.ui.style.ButtonSkin

/**
 * A button component that uses h1.a_2 internally and forwards to it.
 */
class StageButton(x: Float, y: Float, _params: ButtonSkin) : g1.b_2() {
	// Inner actor that does the actual work
	private val delegate = h1.a_2()

	/**
	 * Inner actor that is actually put on the stage; see attachTo.
	 */
	init {
		// Apply the skin's size and drawable
		applyStyle(_params)

		// Set initial position and bounds
		L(x, y, A(), v())

		// Play the button sound when the pointer enters
		delegate.j(ClickSoundListener())
	}

	/**
	 * Forwards to the inner actor, then to this one
	 */
	override fun K(): Boolean {
		delegate.K()
		return super.K()
	}

	/**
	 * Forward method for position and size
	 */
	override fun L(x: Float, y: Float, width: Float, height: Float) {
		delegate.L(x,y,width,height)
		super.L(x, y, width, height)
	}

	/**
	 * Forwards to the inner actor, then to this one
	 */
	override fun U(layout: Boolean) {
		delegate.U(layout)
		super.U(layout)
	}

	/**
	 * Forward method for x-position setter
	 */
	override fun W(x: Float) {
		delegate.W(x)
		super.W(x)
	}

	/**
	 * Forward method for y-position setter
	 */
	override fun X(y: Float) {
		delegate.X(y)
		super.X(y)
	}

	/**
	 * Helper method to attach this button to a g1.h_2
	 * @param stageButton The g1.h_2 to attach to
	 */
	fun attachTo(stageButton: g1.h_2) {
		// Only the inner actor joins the stage, not this wrapper. That is why every setter and
		// listener is forwarded to it.
		stageButton.N(delegate)
	}
	/**
	 * Apply styling to the button inner image
	 * @param _params The button style to apply
	 */
	fun applyStyle(_params: ButtonSkin) {
		V(_params.width)
		O(_params.height)
		delegate.R0(_params.drawable)
	}

	// j simply forwards to the h1.a_2's j implementation
	override fun j(listener: g1.d_2): Boolean {
		// Listeners never reach this actor, only the inner one that the stage holds.
		return delegate.j(listener)
	}

	// removeListener, like j, goes to the inner actor that holds the listeners
	override fun removeListener(listener: g1.d_2): Boolean {
		return delegate.removeListener(listener)
	}

	/**
	 * Plays the button sound when the pointer enters the button
	 */
	class ClickSoundListener : g1.g_2() {
		override fun b(event: g1.f_2, x: Float, y: Float, pointer: Int, from: g1.b_2?) {
			buttonSound.p(0.5f)
		}
	}
}
