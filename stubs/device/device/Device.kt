// Stand-in for the phone's GPU and drawing thread under Robolectric: a GL20 that draws nothing, the
// surface size once, then frames, each followed by the main looper's queued work, and taps on the
// shown screen.
package device

import android.os.Looper
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.graphics.GL20
import com.veltetec.housemapsmcpe.AndroidLauncher
import java.lang.reflect.Proxy
import java.nio.IntBuffer
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.opengles.GL10
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class Device {
	val controller = Robolectric.buildActivity(AndroidLauncher::class.java).setup()
	val launcher: AndroidLauncher = controller.get()
	private val graphics = Gdx.graphics as AndroidGraphics

	init {
		Gdx.gl = gl
		Gdx.gl20 = gl
		graphics.onSurfaceChanged(gl as GL10, WIDTH, HEIGHT)
		idle()
	}

	/** Draws one frame, then runs what it posted to the main looper. */
	fun frame(idle: Boolean = true) {
		graphics.onDrawFrame(gl as GL10)
		if (idle) idle()
	}

	/** The player leaves the app and comes back: the drawing thread answers the pause, then a frame. */
	fun leaveAndComeBack() {
		val pausing = AtomicBoolean(true)
		val drawing = thread {
			while (pausing.get()) {
				Thread.sleep(20)
				graphics.onDrawFrame(gl as GL10)
			}
		}
		controller.pause()
		pausing.set(false)
		drawing.join()
		controller.resume()
		frame()
	}

	fun frames(count: Int) = repeat(count) { frame() }

	/** Taps the shown screen at a point of its 108-unit-wide world, then draws a frame. */
	fun tap(x: Float, y: Float) {
		press(x, y)
		release(x, y)
		frame()
	}

	fun press(x: Float, y: Float, pointer: Int = 0) = Gdx.input.inputProcessor.touchDown(screenX(x), screenY(y), pointer, 0)

	fun release(x: Float, y: Float, pointer: Int = 0) = Gdx.input.inputProcessor.touchUp(screenX(x), screenY(y), pointer, 0)

	private fun screenX(x: Float) = (x * WIDTH / 108).toInt()

	private fun screenY(y: Float) = HEIGHT - (y * WIDTH / 108).toInt()

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	companion object {
		const val WIDTH = 1080
		const val HEIGHT = 1920

		private var handles = 1

		/** Draws nothing; gives non-zero handles and successful compile and link results. */
		val gl: GL20 = Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java, GL10::class.java)) { _, method, args ->
			when {
				// Every glGetString query, vendor and renderer included, gives this one text,
				// unlike a real context.
				method.name == "glGetString" -> "OpenGL ES 2.0"
				method.name == "glGetShaderiv" || method.name == "glGetProgramiv" -> (args[2] as IntBuffer).put(0, 1).let { null }
				method.name == "glGetError" -> 0
				method.returnType == String::class.java -> ""
				method.returnType == Int::class.javaPrimitiveType -> handles++
				method.returnType == Boolean::class.javaPrimitiveType -> false
				method.returnType == Float::class.javaPrimitiveType -> 0f
				else -> null
			}
		} as GL20
	}
}
