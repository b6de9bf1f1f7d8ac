package app.ui

import app.loading.LoadingScreen2.Companion.buttonSound
import app.ui.style.ButtonSkin
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.EventListener
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Button

/**
 * A button component that uses Button internally and forwards to it.
 */
class StageButton(x: Float, y: Float, _params: ButtonSkin) : Actor() {
	// Inner actor that does the actual work
	private val delegate = Button()

	/**
	 * Inner actor that is actually put on the stage; see attachTo.
	 */
	init {
		// Apply the skin's size and drawable
		applyStyle(_params)

		// Set initial position and bounds
		setBounds(x, y, width, height)

		// Play the button sound when the pointer enters
		delegate.addListener(ClickSoundListener())
	}

	/**
	 * Forwards to the inner actor, then to this one
	 */
	override fun remove(): Boolean {
		delegate.remove()
		return super.remove()
	}

	/**
	 * Forward method for position and size
	 */
	override fun setBounds(x: Float, y: Float, width: Float, height: Float) {
		delegate.setBounds(x,y,width,height)
		super.setBounds(x, y, width, height)
	}

	/**
	 * Forwards to the inner actor, then to this one
	 */
	override fun setVisible(visible: Boolean) {
		delegate.setVisible(visible)
		super.setVisible(visible)
	}

	/**
	 * Forward method for x-position setter
	 */
	override fun setX(x: Float) {
		delegate.setX(x)
		super.setX(x)
	}

	/**
	 * Forward method for y-position setter
	 */
	override fun setY(y: Float) {
		delegate.setY(y)
		super.setY(y)
	}

	/**
	 * Helper method to attach this button to a Stage
	 * @param stageButton The Stage to attach to
	 */
	fun attachTo(stageButton: Stage) {
		// Only the inner actor joins the stage, not this wrapper. That is why every setter and
		// listener is forwarded to it.
		stageButton.addActor(delegate)
	}
	/**
	 * Apply styling to the button inner image
	 * @param _params The button style to apply
	 */
	fun applyStyle(_params: ButtonSkin) {
		setWidth(_params.width)
		setHeight(_params.height)
		delegate.setStyle(_params.drawable)
	}

	// addListener simply forwards to the Button's addListener implementation
	override fun addListener(listener: EventListener): Boolean {
		// Listeners never reach this actor, only the inner one that the stage holds.
		return delegate.addListener(listener)
	}

	// removeListener, like addListener, goes to the inner actor that holds the listeners
	override fun removeListener(listener: EventListener): Boolean {
		return delegate.removeListener(listener)
	}

	/**
	 * Plays the button sound when the pointer enters the button
	 */
	class ClickSoundListener : InputListener() {
		override fun enter(event: InputEvent, x: Float, y: Float, pointer: Int, fromActor: Actor?) {
			buttonSound.play(0.5f)
		}
	}
}
