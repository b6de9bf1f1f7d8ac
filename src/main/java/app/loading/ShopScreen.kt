/*
 * Shows a screen with buttons to watch an ad, open the shop or return to the maps screen, plus a
 * label with the missing amount, price minus cash. Buttons draw on a 108-wide stage and their
 * labels on a four-times-larger text stage. The show method fills in the label and routes input to
 * the button stage. Each listener claims the shared touch flag on press, releases it on release,
 * and acts only if the release lands inside the button.
 */
package app.loading

import app.main.MainGame
import app.strings.MessageKey
import app.ui.LabeledButton
import app.ui.TextLabel
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

/**
 * Lớp màn hình xu tiền ảo - hiện thiệu các lựa chọn
 *
 */
class ShopScreen(private val context: MainGame) : BaseScreen() {

	/**
	 * Shared by all instances and built once on first access, so LoadingScreen2's style params and
	 * the controller must already exist by then.
	 */
	companion object Companion {
		val watchButton: LabeledButton = LabeledButton(18f, 60f, MainGame.controller.getString(MessageKey.WATCH), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)

		val notEnoughLabel: TextLabel = TextLabel(8f, 82f, "", Align.center, LoadingScreen2.labelParams30)
	}

	private val shopButton: LabeledButton = LabeledButton(18f, 32f, MainGame.controller.getString(MessageKey.SHOP), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
	private val backButton: LabeledButton = LabeledButton(18f, 4f, MainGame.controller.getString(MessageKey.BACK), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)

	/**
	 * Dựng các thành phần UI của màn hình xu tiền ảo
	 */
	init {
		// Stages must exist before layoutActors attaches actors to them; they are lateinit, so
		// reading them earlier throws.
		setupStages()
		layoutActors()
		addListeners()
	}

	private fun layoutActors() {
		notEnoughLabel.setSize(92f, 62f)
		watchButton.attachTo(stageButton, stageText)
		shopButton.attachTo(stageButton, stageText)
		backButton.attachTo(stageButton, stageText)
		notEnoughLabel.attachTo(stageText)
	}

	private fun addListeners() {
		watchButton.addListener(object : InputListener() {
			override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
				return claimTouch()
			}

			override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
				if (isInside(x, y, watchButton.width, watchButton.height)) {
					MainGame.controller.showWatchAd(context)
				}
				touchLocked = false
			}
		})

		shopButton.addListener(object : InputListener() {
			override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
				return claimTouch()
			}

			override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
				if (isInside(x, y, shopButton.width, shopButton.height)) {
					// With ads disabled the press does nothing; otherwise the ad screen is
					// recorded as the previous screen before switching.
					if (LoadingScreen2.adEnabled) {
						RemoveAdsScreen.previousScreen = LoadingScreen2.adScreen
						MainGame.controller.switchScreen(context, LoadingScreen2.shopScreen)
					}
				}
				touchLocked = false
			}
		})

		backButton.addListener(object : InputListener() {
			override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
				return claimTouch()
			}

			override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
				if (isInside(x, y, backButton.width, backButton.height)) {
					MainGame.controller.switchScreen(context, LoadingScreen2.mapsScreen)
				}
				touchLocked = false
			}
		})
	}
	
	private fun setupStages() {
		stageButton = Stage()
		stageText = Stage()
		// Buttons use the 108-wide world camera and labels the 432-wide HD camera, so text is
		// placed in a coordinate space four times finer over the same screen.
		stageButton.batch.projectionMatrix = context.camera.combined
		stageText.batch.projectionMatrix = context.cameraHD.combined
		stageButton.setViewport(context.viewport)
		stageText.setViewport(context.viewportHD)
	}

	override fun show() {
		super.show()
		// Only the button stage receives input; the text stage is drawn but never hit-tested.
		Gdx.input.setInputProcessor(stageButton)
		// The format string needs one placeholder for the missing amount, price minus cash: price
		// 50 and cash 30 show 20.
		val text = String.format(MainGame.controller.getString(MessageKey.NOT_ENOUGH), (LoadingScreen2.price - LoadingScreen2.cash))
		notEnoughLabel.setText(text)
	}

	override fun render(delta: Float) {
		super.render(delta)
		
		// Shared UI stages are drawn first, so this screen's buttons and labels appear over them.
		LoadingScreen2.stageUI.refreshActor()
		LoadingScreen2.stageUIText.refreshActor()
		
		stageButton.refreshActor()
		stageText.refreshActor()
	}
	
}
