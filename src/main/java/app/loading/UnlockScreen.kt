package app.loading

import app.loading.LoadingScreen2.Companion.houseCatalog
import app.loading.LoadingScreen2.Companion.cash
import app.loading.LoadingScreen2.Companion.downloadScreen
import app.loading.LoadingScreen2.Companion.price
import app.loading.LoadingScreen2.Companion.likeScreen
import app.loading.LoadingScreen2.Companion.mapsScreen as maps
import app.loading.LoadingScreen2.Companion.mapOpened
import app.loading.LoadingScreen2.Companion.preferences
import app.loading.LoadingScreen2.Companion.rated
import app.loading.LoadingScreen2.Companion.stageUI
import app.loading.LoadingScreen2.Companion.stageUIText
import app.loading.LoadingScreen2.Companion.tier
import app.main.MainGame
import app.main.MainGame.Companion.controller
import app.strings.MessageKey
import app.ui.CashHeader
import app.ui.LabeledButton
import app.ui.TextLabel
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

/**
 * Asks the player to spend cash equal to the price on unlocking the map for the current
 * tier.
 */
class UnlockScreen(private val context: MainGame) : BaseScreen() {
	private var unlockText: String = ""

	/**
	 * Confirm and cancel buttons and the label showing the unlock price
	 */
	private val yesButton = LabeledButton(18f, 32f, controller.getString(MessageKey.YES), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
	private val noButton = LabeledButton(18f, 4f, controller.getString(MessageKey.NO), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
	/**
	 * Starts with an empty string; the real text is filled in by a() each time the screen is
	 * shown.
	 */
	private val unlockLabel = TextLabel(8f, 72f, unlockText, Align.center, LoadingScreen2.labelParams30)

	init {
		// configure must run before layout, because layout attaches widgets to the stages that
		// configure creates.
		configure()
		layout()
		addClickListeners()
	}

	/**
	 * Creates both stages and binds them to the game's cameras and viewports
	 */
	private fun configure() {
		stageButton = Stage()
		stageText = Stage()
		stageButton.batch.projectionMatrix = context.camera.combined
		stageText.batch.projectionMatrix = context.cameraHD.combined
		stageButton.setViewport(context.viewport)
		stageText.setViewport(context.viewportHD)
	}

	/**
	 * Sizes the label and adds the widgets to the stages
	 */
	private fun layout() {
		unlockLabel.setSize(92f, 60f)

		// Add components to appropriate stages
		yesButton.attachTo(stageButton, stageText)
		noButton.attachTo(stageButton, stageText)
		unlockLabel.attachTo(stageText)
	}

	/**
	 * Set up the input listeners of both buttons
	 */
	private fun addClickListeners() {
		// Yes button - confirm purchase
		yesButton.addListener(object:InputListener() {
			override fun touchUp(event:InputEvent, x0:Float, y0:Float, pointer:Int, button:Int) {
				// The action runs only if the release lands inside the button, so dragging off
				// cancels it. The touch lock is released either way.
				if (isInside(x0, y0, yesButton.width, yesButton.height)) purchaseMap()
				touchLocked = false
			}
			override fun touchDown(event:InputEvent, x0:Float, y0:Float, pointer:Int, button:Int):Boolean = claimTouch()
		})

		// No button - cancel and return to maps screen
		noButton.addListener(object:InputListener() {
			override fun touchUp(event:InputEvent, x0:Float, y0:Float, pointer:Int, button:Int) {
				if (isInside(x0, y0, noButton.width, noButton.height)) controller.switchScreen(context, maps)
				touchLocked = false
			}
			override fun touchDown(event:InputEvent, x0:Float, y0:Float, pointer:Int, button:Int):Boolean = claimTouch()
		})
	}

	/**
	 * Opens the map from its file if present, opens it directly below tier 11,
	 * otherwise goes to the download screen or reports a missing connection
	 */
	private fun openOrDownloadMap() {
		// A map file on disk wins over the tier check. Below tier 11 the map opens without a
		// download.
		if(isMapSaved()) controller.openMap(context)
		else if(tier < 11) controller.openBundledMap(context)
		else if(controller.isOnline()) controller.switchScreen(context, downloadScreen)
		else controller.logMessage("Check your Internet connection.")
	}

	/**
	 * Checks whether a file exists at the controller's map file path
	 */
	private fun isMapSaved(): Boolean {
		return Gdx.files.external(controller.getMapPath()).exists()
	}

	/**
	 * Purchase the unlockable map if there is enough cash
	 */
	private fun purchaseMap() {
		// There is no message on short cash; the dialog simply stays open. Example: cash 50, price
		// 30 leaves 20.
		if (cash >= price) {
			cash -= price
			CashHeader.cashLabel.setText(cash.toString())
			// The unlock flag and the new balance are written, then flushed together, before the
			// screen changes.
			preferences.putBoolean("MAP_$tier", true)
			preferences.putInteger("CASH", cash)
			preferences.flush()
			openOrDownloadMap()
		}
	}

	/**
	 * Makes the button stage the input processor and fills in the unlock text
	 */
	override fun show() {
		super.show()
		// Only the button stage receives input; the text stage is display only.
		Gdx.input.setInputProcessor(stageButton)

		// tier is 1-based here: tier 1 reads titles[0]. The text is rebuilt on every show because
		// tier and price can change between visits.
		unlockText = String.format(controller.getString(MessageKey.TO_UNLOCK), houseCatalog.houseNames[tier - 1], price)
		unlockLabel.setText(unlockText)
	}

	/**
	 * Leaves for the maps or like screen when the options flag is set
	 */
	override fun resume() {
		super.resume()
		if (mapOpened) {
			if (rated) context.setScreen(maps)
			else {
				RemoveAdsScreen.previousScreen = maps
				context.setScreen(likeScreen)
			}
			// Clearing the flag makes the switch happen once, not on every later call.
			mapOpened = false
		}
	}

	/**
	 * Refreshes the UI stages and the dialog stages
	 */
	override fun render(delta: Float) {
		super.render(delta)
		// Shared UI stages are refreshed before this dialog's own stages.
		refreshActor(stageUI)
		refreshActor(stageUIText)
		refreshActor(stageButton)
		refreshActor(stageText)
	}
}
