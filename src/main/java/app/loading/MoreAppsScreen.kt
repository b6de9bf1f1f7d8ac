package app.loading

import app.main.MainGame
import app.strings.MessageKey
import app.ui.AtlasImage
import app.ui.LabeledButton
import app.ui.StageButton
import app.ui.TextLabel

/**
 * Pages through a fixed set of entries by a screen-local pageIndex. Unlike MapScreen, a new
 * instance always starts at page 1.
 */
class MoreAppsScreen(context: MainGame) : BaseScreen() {
    private val game = context
    private var pageIndex = 1
    /**
     * Both the wrap limit in turnPage and the "n/total" label text use this count.
     */
    private val pageCount = 4

    // Actors - Elements
    private var icon = AtlasImage(27.0f, 90.0f, "icon", false)
    private val prevArrow = StageButton(2.0f, 107.0f, LoadingScreen2.buttonParamsLeft)
    private val nextArrow = StageButton(86.0f, 107.0f, LoadingScreen2.buttonParamsRight)

    // Actors - Buttons
    private val googlePlayButton: LabeledButton
    private val backButton: LabeledButton

    // Actors - Labels
    private val pageLabel: TextLabel
    private val descriptionLabel: TextLabel

    init {
        googlePlayButton = LabeledButton(18.0f, 32.0f,
            "Google Play", LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        backButton = LabeledButton(18.0f, 4.0f,
            MainGame.controller.getString2(MessageKey.BACK), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        pageLabel = TextLabel(56.0f, MainGame.getScale() - 30.0f,
            "1/$pageCount", 16, LoadingScreen2.labelParams60)
        descriptionLabel = TextLabel(8.0f, 28.0f,
            MainGame.controller.getString2(MessageKey.MORE_APP), 2, LoadingScreen2.labelParams30)

        setupActors()
        layoutActors()
        bindClicks()
    }

    // Action performed on clicking previous or next page
    private fun turnPage(previous: Boolean) {
        // With pageCount 4, previous from 1 goes to 4, and next from 4 goes back to 1.
        if (previous) {
            // Previous page
            if (pageIndex == 1) pageIndex = pageCount
            else pageIndex -= 1
        } else {
            // Next page
            if (pageIndex == pageCount) pageIndex = 1
            else pageIndex += 1
        }

        //Set icon and pageLabel
        icon.loadScreenshot("icon", pageIndex)
        pageLabel.setText("$pageIndex/$pageCount")
    }

    private fun layoutActors() {
        pageLabel.R(48.0f, 12.0f)
        descriptionLabel.R(92.0f, 60.0f)

        // Arrange icon
        icon.attachTo(stageImage)
        prevArrow.attachTo(stageButton)
        nextArrow.attachTo(stageButton)

        // Add the buttons to the stage
        googlePlayButton.attachTo(stageButton, stageText)
        backButton.attachTo(stageButton, stageText)

        // Arrange labels
        pageLabel.attachTo(stageText)
        descriptionLabel.attachTo(stageText)
    }

    private fun bindClicks() {
        prevArrow.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, prevArrow.A(), prevArrow.v())) turnPage(true)
                touchLocked = false
            }
        })
        nextArrow.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, nextArrow.A(), nextArrow.v())) turnPage(false)
                touchLocked = false
            }
        })
        googlePlayButton.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, googlePlayButton.A(), googlePlayButton.v())) {
                    // The page is reported before the store link opens. The link is the same for
                    // every page, so pageIndex is the only per-page value passed on.
                    MainGame.controller.setScore(pageIndex)
                    i0.g_2.f.a("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
                }
                touchLocked = false
            }
        })
        backButton.j(object : g1.g_2() {
            override fun i(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun k(event: g1.f_2, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, backButton.A(), backButton.v()))
                    MainGame.controller.switchScreen(game, LoadingScreen2.mainScreen)
                touchLocked = false
            }
        })
    }

    private fun setupActors() {
        // Initiate actors
        stageImage = g1.h_2()
        stageButton = g1.h_2()
        stageText = g1.h_2()

        // Set cameras
        stageImage.Z().K(game.cameraHD.f)
        stageButton.Z().K(game.camera.f)
        stageText.Z().K(game.cameraHD.f)

        // Set the viewports
        stageImage.j0(game.viewportHD)
        stageButton.j0(game.viewport)
        stageText.j0(game.viewportHD)
    }

    override fun show() {
        super.show()
        i0.g_2.d.b(stageButton)
    }

    override fun render(delta: Float) {
        super.render(delta)

        // The shared LoadingScreen2 stages are refreshed before this screen's image, button and
        // text stages.
        refreshActor(LoadingScreen2.stageUI)
        refreshActor(LoadingScreen2.stageUIText)
        refreshActor(stageImage)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
