// Stands in for libGDX's Sound under its shrunk name m0.b_2, handing on to com.badlogic.gdx.audio.Sound.
package m0

import com.badlogic.gdx.audio.Sound

class b_2(sound: Sound) : Sound by sound {
	/** play */
	fun p(volume: Float) = play(volume)
}
