/*
 * Asks the player whether they like the game and routes the answer. Yes sets confirmed, logs a
 * like and opens rateScreen. No also sets confirmed, stores the rated flag, removes the main menu
 * banner, logs a dislike and returns to RemoveAdsScreen.previousScreen. Later only returns there.
 * Once confirmed is set, show forwards straight to rateScreen instead of taking input. All three
 * buttons share the base screen's touch lock, so only one press is handled at a time.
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
 * Rating prompt. All three buttons leave for another screen, and only "no" writes the answer to
 * preferences.
 */
class LikeScreen(context: MainGame) : BaseScreen() {
    // Actors - Buttons
    private val game = context
    /**
     * The three buttons stack at x 18, at heights 60, 32 and 4 in the button stage's units.
     */
    private val yesButton: LabeledButton
    private val noButton : LabeledButton
    private val laterButton: LabeledButton
    /**
     * Kept only in this instance and never stored, so it starts false whenever a new LikeScreen is
     * built.
     */
    private var confirmed = false
    /**
     * Placed at (4,100) with a 100 by 100 box and Align.bottom, so its text sits at the bottom
     * edge of that box.
     */
    private val toLikeLabel: TextLabel

    init {
        yesButton = LabeledButton(18.0f, 60.0f,
            MainGame.controller.getString(MessageKey.YES), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        noButton = LabeledButton(18.0f, 32.0f,
            MainGame.controller.getString(MessageKey.NO), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        laterButton = LabeledButton(18.0f, 4.0f,
             MainGame.controller.getString(MessageKey.LATER), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        toLikeLabel = TextLabel(4.0f, 100.0f,
             MainGame.controller.getString(MessageKey.TO_LIKE), Align.bottom, LoadingScreen2.labelParams34Border)

        // The stages are created here and must exist before layoutButtons attaches actors to them
        // and bindClicks wires them, so keep this order.
        setupActors()
        layoutButtons()
        bindClicks()
    }

    private fun layoutButtons() {
        // Elements
        toLikeLabel.setSize(100.0f, 100.0f)

        // Add to stage
        yesButton.attachTo(stageButton, stageText)
        // Each LabeledButton is given both stages, like the back buttons on the other loading
        // screens.
        noButton.attachTo(stageButton, stageText)
        laterButton.attachTo(stageButton, stageText)
        toLikeLabel.attachTo(stageText)
    }

    private fun bindClicks() {
        yesButton.addListener(object : InputListener() {
            // Returning claimTouch's answer means a refused press gets no touchUp.
            override fun touchDown(event: InputEvent, x: Float, y: Float,
                           pointer: Int, button: Int): Boolean {return claimTouch()}

            override fun touchUp(event: InputEvent, x: Float, y: Float,
                             pointer: Int, button: Int) {
                // The action runs only when the release lands inside the button. touchLocked is
                // cleared on every release, inside or not.
                if (isInside(x, y, yesButton.width, yesButton.height)) {
                    // With confirmed set, showing this prompt again goes to the star rating
                    // screen instead of the fallback below.
                    confirmed = true
                    // The like is logged before the screen changes.
                    MainGame.controller.logLike(true)
                    // Switches with setScreen directly, while No goes through
                    // controller.switchScreen.
                    game.setScreen(LoadingScreen2.rateScreen)
                }
                touchLocked = false
            }
        })
        noButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float,
                           pointer: Int, button: Int): Boolean {return claimTouch()}

            override fun touchUp(event: InputEvent, x: Float, y: Float,
                             pointer: Int, button: Int) {
                if (isInside(x, y, noButton.width, noButton.height)) {
                    // No sets confirmed too, so this prompt also forwards to rateScreen if it is
                    // shown again.
                    confirmed = true
                    // IS_RATED is stored and flushed at once so the answer outlives the session.
                    // MainMenuScreen and MapScreen stop showing the banner and prompt while
                    // isRated is true.
                    LoadingScreen2.rated = true
                    LoadingScreen2.preferences.putBoolean("IS_RATED", LoadingScreen2.rated)
                    LoadingScreen2.preferences.flush()
                    // The banner is removed here through MainMenuScreen's companion.
                    MainMenuScreen.banner.remove()
                    MainGame.controller.logLike(false)
                    // Returns to whichever screen stored itself in RemoveAdsScreen.previousScreen
                    // before opening this one.
                    MainGame.controller.switchScreen(game, RemoveAdsScreen.previousScreen)
                }
                touchLocked = false
            }
        })
        laterButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float,
                           pointer: Int, button: Int): Boolean {return claimTouch()}

            override fun touchUp(event: InputEvent, x: Float, y: Float,
                             pointer: Int, button: Int) {
                if (isInside(x, y, laterButton.width, laterButton.height)) {
                    // Nothing is stored, so the prompt can appear again later.
                    game.setScreen(RemoveAdsScreen.previousScreen)
                }
                touchLocked = false
            }
        })
    }

    private fun setupActors() {
        // Initiate actors
        stageButton = Stage()
        // This screen has no image stage. Its buttons use the base camera and viewport, and its
        // text uses the HD pair.
        stageText = Stage()

        // Set cameras
        stageButton.batch.projectionMatrix = game.camera.combined
        stageText.batch.projectionMatrix = game.cameraHD.combined

        // Set the viewports
        stageButton.setViewport(game.viewport)
        stageText.setViewport(game.viewportHD)
    }

    override fun show() {
        super.show()
        // Example: after Yes, showing this screen again lands on rateScreen. In that branch the
        // input processor is left unchanged.
        if (confirmed) game.setScreen(LoadingScreen2.rateScreen)
        else Gdx.input.setInputProcessor(stageButton)
    }

    override fun render(delta: Float) {
        super.render(delta)

        // The shared LoadingScreen2 stages are refreshed before this screen's own stages, in the
        // same order as on the other screens.
        refreshActor(LoadingScreen2.stageUI)
        refreshActor(LoadingScreen2.stageUIText)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
