/*
 * Builds the main menu: three labeled buttons leading to the maps, shop and more screens, a title
 * label, and a banner that every instance shares and that is attached only while
 * LoadingScreen2.rated is false. The constructor creates the stages, then attaches actors to them,
 * then binds listeners. Button graphics go on stageButton under the world camera and viewport,
 * while captions and the title go on stageText under the HD camera and viewport. Each listener
 * claims the touch on press and acts on release only when the release is still over its own actor.
 */
package app.loading

import app.main.MainGame
import app.strings.MessageKey
import app.ui.LabeledButton
import app.ui.StageButton
import app.ui.TextLabel
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

class MainMenuScreen(context: MainGame) : BaseScreen() {
    // Actors - Elements
    companion object Shared {
        /**
         * Lives in the companion object, so every MainMenuScreen shares one banner and LikeScreen
         * can reach it. Its y comes from MainGame.getWorldHeight() when the companion is first used.
         */
        val banner = StageButton(88.0f, MainGame.getWorldHeight() - 32.0f, LoadingScreen2.buttonParamsStar)
    }

    // Actors - Buttons
    private val game = context
    /**
     * Assigned in init rather than at declaration; all four must be set before layoutButtons runs,
     * since it reads each of them.
     */
    private val mapsButton: LabeledButton
    private val shopButton: LabeledButton
    private val moreButton : LabeledButton
    private val titleLabel : TextLabel

    init {
        mapsButton = LabeledButton(18.0f, 60.0f,
            MainGame.controller.getString(MessageKey.MAPS), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        shopButton = LabeledButton(18.0f, 32.0f,
            MainGame.controller.getString(MessageKey.SHOP), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        moreButton = LabeledButton(18.0f, 4.0f,
            MainGame.controller.getString(MessageKey.MORE), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        titleLabel = TextLabel(4.0f, 94.0f,
            MainGame.controller.getString(MessageKey.TITLE), Align.bottom, LoadingScreen2.labelParams60)

        // setupActors must run first, because layoutButtons attaches actors to stageButton and
        // stageText, which only setupActors creates.
        setupActors()
        layoutButtons()
        bindClicks()
    }

    private fun layoutButtons() {
        // Elements
        titleLabel.setSize(100.0f, 100.0f)

        // Add to stage
        mapsButton.attachTo(stageButton, stageText)
        shopButton.attachTo(stageButton, stageText)
        moreButton.attachTo(stageButton, stageText)
        // While rated is false the banner joins stageButton only, as it has no caption for
        // stageText. Its listener is still bound in bindClicks either way.
        if (!LoadingScreen2.rated) banner.attachTo(stageButton)
        titleLabel.attachTo(stageText)
    }

    private fun bindClicks() {
        mapsButton.addListener(object : InputListener() {
            // Returning claimTouch's result from touchDown decides, under scene2d rules, whether
            // this listener receives the matching touchUp.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, mapsButton.width, mapsButton.height))
                    MainGame.controller.switchScreen(game, LoadingScreen2.mapsScreen)
                // Cleared on every release, inside the button or not, so a press dragged off the
                // button still frees the lock.
                touchLocked = false
            }
        })
        shopButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                // A release over the shop button does nothing unless adEnabled is true;
                // touchLocked is still cleared below.
                if (isInside(x, y, shopButton.width, shopButton.height) && LoadingScreen2.adEnabled) {
                    // Records mainScreen as RemoveAdsScreen.previousScreen before leaving, as the
                    // banner path does too.
                    RemoveAdsScreen.previousScreen = LoadingScreen2.mainScreen
                    MainGame.controller.switchScreen(game, LoadingScreen2.shopScreen)
                }
                touchLocked = false
            }
        })
        moreButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, moreButton.width, moreButton.height))
                    MainGame.controller.switchScreen(game, LoadingScreen2.moreScreen)
                touchLocked = false
            }
        })
        banner.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, banner.width, banner.height)) {
                    // Makes LikeScreen's "no" and "later" buttons return to the main screen.
                    RemoveAdsScreen.previousScreen = LoadingScreen2.mainScreen
                    game.setScreen(LoadingScreen2.likeScreen)
                }
                touchLocked = false
            }
        })
    }

    private fun setupActors() {
        // Initiate actors
        stageButton = Stage()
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
        // Only stageButton receives input, so the labels on stageText do not take touches meant
        // for the buttons.
        Gdx.input.setInputProcessor(stageButton)
    }

    override fun render(delta: Float) {
        super.render(delta)

        // The shared LoadingScreen2 stages are refreshed before this screen's own, with stageText
        // last.
        refreshActor(LoadingScreen2.stageUI)
        refreshActor(LoadingScreen2.stageUIText)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
