// Stands in for libGDX's Button under its shrunk name h1.a_2, handing on to com.badlogic.gdx.scenes.scene2d.ui.Button.
package h1

import com.badlogic.gdx.scenes.scene2d.EventListener
import com.badlogic.gdx.scenes.scene2d.ui.Button

class a_2 : Button() {
	/** setStyle */
	fun R0(style: ButtonStyle) = setStyle(style)

	/** addListener */
	fun j(listener: EventListener) = addListener(listener)

	/** remove */
	fun K() = remove()

	/** setBounds */
	fun L(x: Float, y: Float, width: Float, height: Float) = setBounds(x, y, width, height)

	/** setVisible */
	fun U(visible: Boolean) = setVisible(visible)

	/** setX */
	fun W(x: Float) = setX(x)

	/** setY */
	fun X(y: Float) = setY(y)

	/** ButtonStyle: a = up, b = down */
	class c_2 : ButtonStyle() {
		var a by ::up
		var b by ::down
	}
}
