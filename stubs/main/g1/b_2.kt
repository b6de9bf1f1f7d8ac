// Stands in for libGDX's Actor under its shrunk name g1.b_2, handing on to com.badlogic.gdx.scenes.scene2d.Actor.
// Actor's own setters, act, draw, remove and addListener go through the shrunk members, so that a
// subclass overriding a shrunk member is reached under both names; the shrunk members default to
// Actor's own.
package g1

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.EventListener

open class b_2 : Actor() {
	/** width */
	fun A() = width

	/** height */
	fun v() = height

	/** x */
	fun B() = x

	/** y */
	fun C() = y

	/** remove */
	open fun K(): Boolean = super.remove()

	/** setBounds */
	open fun L(x: Float, y: Float, width: Float, height: Float) = super.setBounds(x, y, width, height)

	/** setColor */
	open fun M(r: Float, g: Float, b: Float, a: Float) = super.setColor(r, g, b, a)

	/** setHeight */
	fun O(height: Float) = super.setHeight(height)

	/** setPosition */
	open fun Q(x: Float, y: Float) = super.setPosition(x, y)

	/** setSize */
	open fun R(width: Float, height: Float) = super.setSize(width, height)

	/** setVisible */
	open fun U(visible: Boolean) = super.setVisible(visible)

	/** setWidth */
	fun V(width: Float) = super.setWidth(width)

	/** setX */
	open fun W(x: Float) = super.setX(x)

	/** setY */
	open fun X(y: Float) = super.setY(y)

	/** act */
	open fun i(delta: Float) = super.act(delta)

	/** draw */
	open fun p(batch: r0.a_2, parentAlpha: Float) = super.draw(batch, parentAlpha)

	/** addListener */
	open fun j(listener: d_2): Boolean = super.addListener(listener)

	override fun remove() = K()
	override fun setBounds(x: Float, y: Float, width: Float, height: Float) = L(x, y, width, height)
	override fun setColor(r: Float, g: Float, b: Float, a: Float) = M(r, g, b, a)
	override fun setHeight(height: Float) = O(height)
	override fun setPosition(x: Float, y: Float) = Q(x, y)
	override fun setSize(width: Float, height: Float) = R(width, height)
	override fun setVisible(visible: Boolean) = U(visible)
	override fun setWidth(width: Float) = V(width)
	override fun setX(x: Float) = W(x)
	override fun setY(y: Float) = X(y)
	override fun act(delta: Float) = i(delta)
	override fun draw(batch: Batch, parentAlpha: Float) = p(r0.a_2(batch), parentAlpha)
	override fun addListener(listener: EventListener) = j(listener)
}
