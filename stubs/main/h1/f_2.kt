// Stands in for libGDX's Label under its shrunk name h1.f_2, handing on to com.badlogic.gdx.scenes.scene2d.ui.Label.
package h1

import com.badlogic.gdx.scenes.scene2d.ui.Label

class f_2(text: CharSequence, style: LabelStyle) : Label(text, style) {
	/** setAlignment */
	fun e0(alignment: Int) = setAlignment(alignment)

	/** setWrap */
	fun i0(wrap: Boolean) = setWrap(wrap)

	/** setStyle */
	fun g0(style: LabelStyle) = setStyle(style)

	/** setText */
	fun h0(text: CharSequence) = setText(text)

	/** remove */
	fun K() = remove()

	/** setColor */
	fun M(r: Float, g: Float, b: Float, a: Float) = setColor(r, g, b, a)

	/** setPosition */
	fun Q(x: Float, y: Float) = setPosition(x, y)

	/** setSize */
	fun R(width: Float, height: Float) = setSize(width, height)

	/** setVisible */
	fun U(visible: Boolean) = setVisible(visible)

	/** setX */
	fun W(x: Float) = setX(x)

	/** setY */
	fun X(y: Float) = setY(y)

	/** LabelStyle: a = font */
	class a_2 : LabelStyle() {
		var a by ::font
	}
}
