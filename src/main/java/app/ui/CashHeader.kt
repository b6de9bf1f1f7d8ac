/*
 * Draws the background and an animated coin at the top left, and shows the cash on one shared
 * label on the text stage. act advances the coin each frame, and draw paints the background before
 * the coin so the coin sits on top.
 */
package app.ui

import app.loading.LoadingScreen2
import app.loading.LoadingScreen2.Companion.atlasTexture
import app.loading.LoadingScreen2.Companion.cash
import app.loading.LoadingScreen2.Companion.stageUIText
import app.main.FrameAnimation
import app.main.MainGame
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

class CashHeader : Actor() {
	private val background = atlasTexture.findRegion("background")
	private val coin = FrameAnimation(TextureRegion(atlasTexture.findRegion("cash")), 4, 15f, 0)
	companion object {
		// Every instance shares this label, so UnlockScreen updates the shown cash through it
		// after a purchase.
		val cashLabel = TextLabel(
			24f, MainGame.getWorldHeight() - 30f, "0", Align.left,
			LoadingScreen2.Companion.labelParams60
		)
	}
	init {
		cashLabel.setText(cash.toString())
		cashLabel.setSize(48f, 12f)
		cashLabel.attachTo(stageUIText)
	}
	override fun act(delta: Float) {
		coin.update(delta, 200)
	}
	override fun draw(batch: Batch, parentAlpha: Float) {
		batch.draw(background, 0f, 0f)
		batch.draw(coin.getCurrentFrame(), 4f, MainGame.getWorldHeight() - 32f)
	}
}
