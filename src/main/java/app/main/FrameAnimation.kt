/*
 * Cuts a horizontal strip texture into equal-width frames and steps through them by elapsed time,
 * pausing for a number of update calls before each loop starts.
 */
package app.main

import com.badlogic.gdx.graphics.g2d.TextureRegion

class FrameAnimation(
    _texture: TextureRegion,
    private val frameCount: Int,
    private var frameDuration: Float,
    private var frameIndex: Int
) {

    private val frames = ArrayList<TextureRegion>()
    private var elapsed = 0f
    private var delay = 0

    init {
        val frameWidth = _texture.regionWidth / frameCount
        // The passed value is inverted into seconds per frame: 10 gives 0.1, so a frame advances
        // once more than 0.1 s has accumulated.
        frameDuration = 1 / frameDuration
        frames.clear()

        for (i in 0 until frameCount) {
            val frame = TextureRegion(
                _texture,
                i * frameWidth,
                0,
                frameWidth,
                _texture.regionHeight
            )
            frames.add(frame)
        }

        frames[0].regionWidth // fails early when no frame was cut
    }

    fun getCurrentFrame(): TextureRegion {
        return frames[frameIndex]
    }

    fun update(deltaTime: Float, maxDelay: Int) {
        // With maxDelay 3 the first three calls only count up; delay resets after the last frame,
        // so each loop repeats the pause.
        if (delay < maxDelay) {
            delay++
            return
        }

        elapsed += deltaTime
        if (elapsed > frameDuration) {
            frameIndex++
            elapsed = 0f
        }

        if (frameIndex >= frameCount) {
            frameIndex = 0
            delay = 0
        }
    }
}
