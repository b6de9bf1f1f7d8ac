// Stands in for libGDX's Texture under its shrunk name q0.m_2; only its TextureFilter (b_2) is used.
package q0

import com.badlogic.gdx.graphics.Texture

object m_2 {
	object b_2 {
		val Linear = Texture.TextureFilter.Linear
	}
}
