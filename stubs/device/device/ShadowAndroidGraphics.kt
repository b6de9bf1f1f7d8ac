// Stand-in for the device's OpenGL ES 2.0 probe: Robolectric has no EGL, so AndroidGraphics'
// checkGL20 answers true (named in robolectric.properties).
package device

import com.badlogic.gdx.backends.android.AndroidGraphics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(AndroidGraphics::class)
class ShadowAndroidGraphics {
	@Implementation
	protected fun checkGL20() = true
}
