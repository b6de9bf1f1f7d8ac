package app.ui

import app.loading.LoadingScreen2.Companion.atlasScreenshot
import app.loading.LoadingScreen2.Companion.atlasTexture
import app.main.MainGame.Companion.controller

class AtlasImage(
	x: Float, y: Float,
	_path: String, useTexture: Boolean
) : g1.b_2() {
	private var region = r0.m_2()
	private var scale = 1
	init {
		if (useTexture) {
			// Texture images are drawn at four times their region size; screenshots are drawn at
			// their own size.
			scale = 4
			loadImage(_path)
		} else {
			loadScreenshot(_path, 1)
		}
		// Set initial position and bounds
		L(x, y, A(), v())
	}

	/**
	 * Helper method to attach this AtlasImage to a g1.h_2
	 * @param stageImage The g1.h_2 to attach to
	 */
	fun attachTo(stageImage: g1.h_2) {
		stageImage.N(this)
	}

	fun loadScreenshot(newPath: String, i: Int) {
		try {
			// If lookup fails, region keeps its previous value and a message is shown instead of
			// throwing.
			region = atlasScreenshot.n(newPath,i)
			R(region.c().toFloat(), region.b().toFloat())
		} catch(e: Exception) {
			controller.logMessage("Screenshot not found")
		}
	}

	fun loadImage(newPath: String) {
		try {
			region = atlasTexture.m(newPath)
			R(region.c().toFloat(), region.b().toFloat())
		} catch(e: Exception) {
			controller.logMessage("Image not found")
		}
	}

	override fun p(batch: r0.a_2, parentAlpha: Float) {
		// Position is always multiplied by 4, while size is multiplied by scale. Example: a
		// texture with A() of 10 draws 40 wide.
		batch.v(region, B() * 4f, C() * 4f, A() * scale, v() * scale)
	}
}
