package app.loading

import app.main.MainGame
import app.strings.MessageKey
import app.ui.LabeledButton
import app.ui.StageButton
import app.ui.TextLabel

class MainMenuScreen(context: MainGame) : BaseScreen() {
    // Actors - Elements
    companion object Shared {
        /**
         * Lives in the companion object, so every MainMenuScreen shares one banner and RateScreen
         * can reach it. Its y comes from MainGame.scale when the companion is first used.
         */
        val banner = StageButton(88.0f, MainGame.getScale() - 32.0f, LoadingScreen2.buttonParamsStar)
    }

    // Actors - Buttons
    private val game = context
    private val mapsButton: LabeledButton
    private val shopButton: LabeledButton
    private val moreButton : LabeledButton
    private val titleLabel : TextLabel

    init {
        mapsButton = LabeledButton(18.0f, 60.0f,
            MainGame.controller.getString2(MessageKey.MAPS), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        shopButton = LabeledButton(18.0f, 32.0f,
            MainGame.controller.getString2(MessageKey.SHOP), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        moreButton = LabeledButton(18.0f, 4.0f,
            MainGame.controller.getString2(MessageKey.MORE), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        titleLabel = TextLabel(4.0f, 94.0f,
            MainGame.controller.getString2(MessageKey.TITLE), 4, LoadingScreen2.labelParams60)

        setupActors()
        // setupActors must run first, since layoutButtons attaches actors to the stages it
        // creates.
        layoutButtons()
        bindClicks()
    }

    private fun layoutButtons() {
        // Elements
        titleLabel.R(100.0f, 100.0f)

        // Add to stage
        mapsButton.attachTo(stageButton, stageText)
        shopButton.attachTo(stageButton, stageText)
        moreButton.attachTo(stageButton, stageText)
        // Checked only at construction. A later rating does not detach the banner from an already
        // built screen.
        if (!LoadingScreen2.rated) banner.attachTo(stageButton)
        titleLabel.attachTo(stageText)
    }

    private fun bindClicks() {
        mapsButton.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, mapsButton.A(), mapsButton.v()))
                    MainGame.controller.switchScreen(game, LoadingScreen2.mapsScreen)
                touchLocked = false
            }
        })
        shopButton.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                // The shop opens only while isAdEnabled. Otherwise the press just releases
                // touchLocked.
                if (isInside(x, y, shopButton.A(), shopButton.v()) && LoadingScreen2.adEnabled) {
                    // Set before switching so the shop's way back leads to the main screen.
                    ItemDetailScreen.previousScreen = LoadingScreen2.mainScreen
                    MainGame.controller.switchScreen(game, LoadingScreen2.shopScreen)
                }
                touchLocked = false
            }
        })
        moreButton.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, moreButton.A(), moreButton.v()))
                    MainGame.controller.switchScreen(game, LoadingScreen2.moreScreen)
                touchLocked = false
            }
        })
        banner.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, banner.A(), banner.v())) {
                    // Makes RateScreen's "no" and "later" buttons return to the main screen.
                    ItemDetailScreen.previousScreen = LoadingScreen2.mainScreen
                    game.f(LoadingScreen2.likeScreen)
                }
                touchLocked = false
            }
        })
    }

    private fun setupActors() {
        // Initiate actors
        stageButton = g1.h_2()
        stageText = g1.h_2()

        // Set cameras
        stageButton.Z().K(game.camera.f)
        stageText.Z().K(game.cameraHD.f)

        // Set the viewports
        stageButton.j0(game.viewport)
        stageText.j0(game.viewportHD)
    }

    override fun show() {
        super.show()
        i0.g_2.d.b(stageButton)
    }

    override fun render(delta: Float) {
        super.render(delta)

        refreshActor(LoadingScreen2.stageUI)
        refreshActor(LoadingScreen2.stageUIText)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
