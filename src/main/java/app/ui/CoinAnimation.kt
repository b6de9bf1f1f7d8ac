package app.ui

import app.loading.LoadingScreen2.Companion.atlasTexture
import app.main.FrameAnimation
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor

/**
 * Draws five animated coins whose positions move with the frame count
 */
class CoinAnimation : Actor() {
	// Animation properties
	private val coins = ArrayList<FrameAnimation>()
	/**
	 * Offsets are in unscaled units; draw multiplies them by 4.
	 */
	private val offsetX = arrayOf(51f, 39f, 51f, 39f, 47f)
	private val offsetY = arrayOf(63f, 62f, 63f, 62f, 58f)
	/**
	 * One animation is shared by all five entries, so every coin shows the same frame.
	 */
	private val animation = FrameAnimation(TextureRegion(atlasTexture.findRegion("cash")), 4, 15f, 0)

	var frame = 0
		private set

	init {
		var i = 0
		// do-while runs for i = 1..5, which adds five entries.
		do {
			i += 1
			coins.add(animation)
		}while(i <= 4)
	}

	/**
	 * Updates coin positions based on current frame
	 */
	private fun updateOffsets() {
		// Shift single coins vertically at given frames
		when(frame) {
			in 97..99 -> offsetY[0] += -1f
			in 142..143 -> offsetY[1] += -1f
			in 161..163 -> offsetY[2] += -1f
			in 206..207 -> offsetY[3] += -1f
			in 230..231 -> offsetY[4] += 1f
		}
		// After frame 99 every coin follows the loop
		if (frame > 99) {
			// Each coin first reaches y 60 through its own frame window. Example: coin 0 goes 63
			// to 60 over frames 97..99; coin 4 goes 58 to 60 over 230..231. Until then it lies off
			// the loop edges and stepOffset leaves it in place.
			stepOffset(0)
			stepOffset(1)
			stepOffset(2)
			stepOffset(3)
			stepOffset(4)
		}
	}
	/**
	 * Moves coin i one step along a rectangular loop between x 26..66 and y 60..100
	 */
	private fun stepOffset(i:Int) {
		// Along y = 60, move left to x = 26
		if (offsetY[i] == 60f && offsetX[i] != 26f)
			offsetX[i] += -1f
		// Along x = 26, increase y to 100
		else if (offsetX[i] == 26f && offsetY[i] != 100f)
			offsetY[i] += 1f
		// Along y = 100, move right to x = 66
		else if (offsetY[i] == 100f && offsetX[i] != 66f)
			offsetX[i] += 1f
		// Along x = 66, decrease y back to 60
		else if (offsetX[i] == 66f && offsetY[i] != 60f)
			offsetY[i] += -1f
	}

	override fun act(delta: Float) {
		animation.update(delta, 200)
		updateOffsets()
		frame ++
	}
	override fun draw(batch: Batch, parentAlpha: Float) {
		var i = 0
		do {
			i += 1
			// Indices 0..4 match the five offset entries.
			batch.draw(coins[i-1].getCurrentFrame(), offsetX[i-1] * 4, offsetY[i-1] * 4, 64f, 48f)
		}while(i <= 4)
	}
}
