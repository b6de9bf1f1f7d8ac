package app.ui

import app.ui.style.ButtonSkin
import app.ui.style.FontStyle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.EventListener
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

/**
 * A composite component with properly scaled button and text
 */
class LabeledButton(x: Float, y: Float, _text: String, _buttonParams: ButtonSkin, _labelParams: FontStyle) : Actor() {
	// The button component (background)
	private val button = StageButton(x, y, _buttonParams)

	// The label component (text on top of button)
	private val label = TextLabel(x, y, _text, Align.center, _labelParams)

	/**
	 * button and label are declared above, so they exist before these forwarding setters run.
	 */
	init {
		// Set initial position
		setX(x)
		setY(y)

		// Set button size
		setWidth(button.width)
		// Size is copied from the button after its skin has been applied.
		setHeight(button.height)

		// Size the label like the button
		label.setSize(width, height)

		// Add default highlight behavior
		button.addListener(object:InputListener() {

			// Dim and highlight the text when the pointer enters
			override fun enter(event:InputEvent, x:Float, y:Float, pointer:Int, fromActor:Actor?) {
				super.enter(event, x, y, pointer, fromActor)
				// Tint and style change together on enter, and both are undone on exit.
				label.setColor(0.7f, 0.7f, 0.7f, 1f)
				label.setHighlight(true)
			}

			// Restore the text when the pointer exits
			override fun exit(event:InputEvent, x:Float, y:Float, pointer:Int, toActor:Actor?) {
				super.exit(event,x,y, pointer, toActor)
				label.setColor(1f, 1f, 1f, 1f)
				label.setHighlight(false)

			}
		})
	}

	/**
	 * Forwards to both components, then to this actor
	 */
	override fun remove(): Boolean {
		button.remove()
		label.remove()
		return super.remove()
	}

	/**
	 * Forwards to both components, then to this actor
	 */
	override fun setVisible(visible: Boolean) {
		button.setVisible(visible)
		label.setVisible(visible)
		super.setVisible(visible)
	}

	/**
	 * Forward method for x-position setter to both components
	 */
	override fun setX(x: Float) {
		button.setX(x)
		// The label gets x times 4 because TextLabel.setX does not scale. Example: x 18 gives 72.
		label.setX(x * 4f)
		super.setX(x)
	}

	/**
	 * Forward method for y-position setter to both components
	 */
	override fun setY(y: Float) {
		button.setY(y)
		label.setY(y * 4f)
		super.setY(y)
	}

	/**
	 * Helper method to attach this button to Stages
	 * @param stageButton The Stage to attach the button to
	 * @param stageText The Stage to attach the label to
	 */
	fun attachTo(stageButton: Stage, stageText: Stage) {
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
	 * Forward addListener to the button component
	 */
	override fun addListener(listener: EventListener): Boolean {
		// StageButton passes the listener on again to its inner actor.
		return button.addListener(listener)
	}

	/**
	 * Forward removeListener to the button component
	 */
	override fun removeListener(listener: EventListener): Boolean {
		return button.removeListener(listener)
	}
}
