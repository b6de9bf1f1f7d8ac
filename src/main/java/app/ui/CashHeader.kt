package app.ui

import app.loading.LoadingScreen2
import app.loading.LoadingScreen2.Companion.atlasTexture
import app.loading.LoadingScreen2.Companion.cash
import app.loading.LoadingScreen2.Companion.stageUIText
import app.main.FrameAnimation
import app.main.MainGame

class CashHeader : g1.b_2() {
	private val background = atlasTexture.m("background")
	private val coin = FrameAnimation(r0.m_2(atlasTexture.m("cash")), 4, 15f, 0)
	companion object {
		// One label is shared by every CashHeader. UnlockScreen updates it directly after a
		// purchase.
		val cashLabel = TextLabel(
			24f, MainGame.getScale() - 30f, "0", 8,
			LoadingScreen2.Companion.labelParams60
		)
	}
	init {
		// Each new instance resets the text from cash and attaches the shared label to stageUIText
		// again.
		cashLabel.setText(cash.toString())
		cashLabel.R(48f, 12f)
		cashLabel.attachTo(stageUIText)
	}
	override fun i(delta: Float) {
		coin.update(delta, 200)
	}
	override fun p(batch: r0.a_2, parentAlpha: Float) {
		batch.r(background, 0f, 0f)
		batch.r(coin.getCurrentFrame(), 4f, MainGame.getScale() - 32f)
	}
}
