package app.ui

import app.loading.LoadingScreen2.Companion.atlasScreenshot
import app.loading.LoadingScreen2.Companion.atlasTexture
import app.main.MainGame.Companion.controller
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage

class AtlasImage(
	x: Float, y: Float,
	_path: String, useTexture: Boolean
) : Actor() {
	private var region = TextureRegion()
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
		setBounds(x, y, width, height)
	}

	/**
	 * Helper method to attach this AtlasImage to a Stage
	 * @param stageImage The Stage to attach to
	 */
	fun attachTo(stageImage: Stage) {
		stageImage.addActor(this)
	}

	fun loadScreenshot(newPath: String, index: Int) {
		try {
			// If lookup fails, region keeps its previous value and a message is shown instead of
			// throwing.
			region = atlasScreenshot.findRegion(newPath, index)
			setSize(region.regionWidth.toFloat(), region.regionHeight.toFloat())
		} catch(e: Exception) {
			controller.logMessage("Screenshot not found")
		}
	}

	fun loadImage(newPath: String) {
		try {
			region = atlasTexture.findRegion(newPath)
			setSize(region.regionWidth.toFloat(), region.regionHeight.toFloat())
		} catch(e: Exception) {
			controller.logMessage("Image not found")
		}
	}

	override fun draw(batch: Batch, parentAlpha: Float) {
		// Position is always multiplied by 4, while size is multiplied by scale. Example: a
		// texture with width of 10 draws 40 wide.
		batch.draw(region, x * 4f, y * 4f, width * scale, height * scale)
	}
}
