/*
 * Shows the screenshots and description text for the map chosen by LoadingScreen2.tier. Prev and
 * next buttons step through three screenshot pages, and a back button returns to the maps screen.
 * The constructor creates three stages, attaches the actors, then binds listeners. show hands
 * input to the button stage, then refreshLabels reloads page 1 of the tier's screenshots and its
 * description. The current page lives in the shared LoadingScreen2.descriptionPage, not in this
 * screen. Each button takes the base screen's touch lock when pressed and gives it up on release,
 * and acts only when the release lands inside it.
 */
package app.loading

import app.main.MainGame
import app.strings.MessageKey
import app.ui.AtlasImage
import app.ui.LabeledButton
import app.ui.StageButton
import app.ui.TextLabel
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

/**
 * Lớp màn hình quản lý ảnh đại diện của từng map
 *
 */
class DescriptionScreen(private val context: MainGame) : BaseScreen() {

	/**
	 * loadScreenshot replaces this image's region in changeFrame and refreshLabels, so the name
	 * passed here shows only until the first show.
	 */
	private val frameSprite: AtlasImage = AtlasImage(6f, 90f, "frame_1", false)
	/**
	 * Its width and height, less 8, give the description label's box in layoutActors.
	 */
	private val descriptionSprite: AtlasImage = AtlasImage(8f, 32f, "description", true)

	private val prevButton: StageButton = StageButton(2f, 107f, LoadingScreen2.buttonParamsCircleLeft)
	private val nextButton: StageButton = StageButton(86f, 107f, LoadingScreen2.buttonParamsCircleRight)
	/**
	 * Its label text is read once, when the screen is built.
	 */
	private val backButton: LabeledButton = LabeledButton(18f, 4f, MainGame.controller.getString(MessageKey.BACK), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)

	/**
	 * Placed from the world height, so it stays 30 units below the top on any aspect ratio. "1/3"
	 * is overwritten whenever the screen is shown.
	 */
	private val pageLabel: TextLabel = TextLabel(56f, MainGame.getWorldHeight() - 30, "1/3", Align.right, LoadingScreen2.labelParams60)
	/**
	 * tier is 1-based; 0 or anything above 24 throws here and in refreshLabels.
	 */
	private val descriptionLabel: TextLabel = TextLabel(12f, 36f, LoadingScreen2.houseCatalog.descriptions[LoadingScreen2.tier - 1], Align.center, LoadingScreen2.labelParams20)

	/**
	 * Dựng các thành phần UI của màn hình ảnh đại diện map
	 */
	init {
		// Kotlin runs property initialisers in declaration order, so every actor above already
		// exists here. The stages do not exist until setupStages runs, which is why it comes
		// first.
		setupStages()
		layoutActors()
		addListeners()
	}

	private fun setupStages() {
		stageImage = Stage()
		stageButton = Stage()
		stageText = Stage()

		// Image and text use the 432-wide HD camera, while buttons use the 108-wide camera, so
		// touch coordinates are in 108-wide units.
		stageImage.batch.projectionMatrix = context.cameraHD.combined
		stageButton.batch.projectionMatrix = context.camera.combined
		stageText.batch.projectionMatrix = context.cameraHD.combined

		// Each stage gets the viewport that matches the camera whose matrix it was given above.
		stageImage.setViewport(context.viewportHD)
		stageButton.setViewport(context.viewport)
		stageText.setViewport(context.viewportHD)
	}

	private fun layoutActors() {
		// With Align.right, a 48-wide box starting at x 56 keeps the page text flush against x
		// 104.
		pageLabel.setSize(48f, 12f)
		// The sprite sits at (8,32) and the label at (12,36), so shrinking by 8 leaves a 4-unit
		// margin on each side.
		descriptionLabel.setSize(descriptionSprite.width - 8, descriptionSprite.height - 8)

		frameSprite.attachTo(stageImage)
		descriptionSprite.attachTo(stageImage)

		prevButton.attachTo(stageButton)
		nextButton.attachTo(stageButton)
		// The back button is given both stages, so its label sits on the HD text stage while the
		// button sits on the stage that receives input.
		backButton.attachTo(stageButton, stageText)
		pageLabel.attachTo(stageText)
		descriptionLabel.attachTo(stageText)
	}

	private fun addListeners() {
		prevButton.addListener(object : InputListener() {
			override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
				// claimTouch's result goes back to scene2d, so a refused press gets no touchUp
				// from this listener.
				return claimTouch()
			}

			override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
				if (isInside(x, y, prevButton.width, prevButton.height)) {
					// true steps back one page.
					changeFrame(true)
				}
				// Cleared on every release so the next press can claim the lock.
				touchLocked = false
			}
		})

		nextButton.addListener(object : InputListener() {
			override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
				return claimTouch()
			}

			override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
				if (isInside(x, y, nextButton.width, nextButton.height)) {
					changeFrame(false)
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
					// Goes through the controller's switchScreen rather than calling setScreen
					// directly.
					MainGame.controller.switchScreen(context, LoadingScreen2.mapsScreen)
				}
				touchLocked = false
			}
		})
	}

	/**
	 * Thay đổi hình ảnh
	 */
	private fun changeFrame(prev: Boolean) {
		// descriptionPage cycles through 1..3 with wrap-around: previous from 1 gives 3, next from 3 gives
		// 1. Values outside 1..3 are not corrected and just step by one.
		if (prev) {
			if (LoadingScreen2.descriptionPage == 1) {
				LoadingScreen2.descriptionPage = 3
			} else {
				LoadingScreen2.descriptionPage--
			}
		} else {
			if (LoadingScreen2.descriptionPage == 3) {
				LoadingScreen2.descriptionPage = 1
			} else {
				LoadingScreen2.descriptionPage++
			}
		}
		// Loads page descriptionPage of the current tier's screenshots.
		frameSprite.loadScreenshot("frame_" + LoadingScreen2.tier, LoadingScreen2.descriptionPage)
		// The label always reads the page number over 3, for example "2/3" after next from page 1.
		pageLabel.setText(LoadingScreen2.descriptionPage.toString() + "/3")
	}

	/**
	 * Cập nhật hình ảnh của ảnh đại diện map, cập nhật số thứ tự trang hiện tại
	 */
	private fun refreshLabels() {
		// Runs on every show, so the name and image follow the current tier.
		frameSprite.loadScreenshot("frame_" + LoadingScreen2.tier, 1)
		// For tier 1 this reads descriptions[0].
		descriptionLabel.setText(LoadingScreen2.houseCatalog.descriptions[LoadingScreen2.tier - 1])
		pageLabel.setText(LoadingScreen2.descriptionPage.toString() + "/3")
	}

	override fun show() {
		super.show()
		// Only the button stage receives input.
		Gdx.input.setInputProcessor(stageButton)
		refreshLabels()
	}

	override fun render(delta: Float) {
		super.render(delta)
		
		// Shared stages from LoadingScreen2 are refreshed before this screen's image, button and
		// text stages, in that fixed order.
		LoadingScreen2.stageUI.refreshActor()
		LoadingScreen2.stageUIText.refreshActor()
		
		stageImage.refreshActor()
		stageButton.refreshActor()
		stageText.refreshActor()
	}
	
}
