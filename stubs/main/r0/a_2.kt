// Stands in for libGDX's Batch under its shrunk name r0.a_2, handing on to com.badlogic.gdx.graphics.g2d.Batch.
package r0

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Matrix4

class a_2(batch: Batch) : Batch by batch {
	/** draw(region, x, y, width, height) */
	fun v(region: TextureRegion, x: Float, y: Float, width: Float, height: Float) = draw(region, x, y, width, height)

	/** draw(region, x, y) */
	fun r(region: TextureRegion, x: Float, y: Float) = draw(region, x, y)

	/** setProjectionMatrix */
	fun K(projection: Matrix4) = setProjectionMatrix(projection)
}
