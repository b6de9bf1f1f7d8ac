// Stands in for libGDX's Gdx (its static fields) under its shrunk name i0.g_2, handing on to com.badlogic.gdx.Gdx.
package i0

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.files.FileHandle

object g_2 {
	val a: App get() = App
	val b: Graphics get() = Gdx.graphics
	val c: Audio get() = Audio
	val d: Input get() = Input
	val e: Files get() = Files
	val f: Net get() = Net
	val g: GL get() = GL

	object App {
		/** getPreferences */
		fun j(name: String) = n_2(Gdx.app.getPreferences(name))
	}

	object Audio {
		/** newSound */
		fun k(file: FileHandle) = m0.b_2(Gdx.audio.newSound(file))
	}

	object Input {
		/** setCatchKey */
		fun a(keycode: Int, catchKey: Boolean) = Gdx.input.setCatchKey(keycode, catchKey)

		/** setInputProcessor */
		fun b(processor: InputProcessor) = Gdx.input.setInputProcessor(processor)
	}

	object Files {
		/** internal */
		fun b(path: String): FileHandle = Gdx.files.internal(path)

		/** external */
		fun f(path: String) = External(Gdx.files.external(path))
	}

	class External(private val handle: FileHandle) {
		/** exists */
		fun f() = handle.exists()
	}

	object Net {
		/** openURI */
		fun a(uri: String) = Gdx.net.openURI(uri)
	}

	object GL {
		/** glClear */
		fun d0(mask: Int) = Gdx.gl.glClear(mask)
	}
}
