/*
 * Shows a four-page showcase in which arrows cycle a page number from 1 to pageCount, swapping the
 * icon image and the page counter while the description text stays fixed. A store button reports
 * the current page and then opens the same store page whatever the page, and a back button returns
 * to the main screen. The constructor creates three stages, lays out actors on them, then binds
 * listeners. pageIndex is never reset in show, so reopening this instance keeps the last page
 * shown.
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

class MoreAppsScreen(context: MainGame) : BaseScreen() {
    private val game = context
    /**
     * Current page, kept in 1..pageCount by the wraparound in turnPage; it starts at 1 to match
     * the initial "1/4" label.
     */
    private var pageIndex = 1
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
            MainGame.controller.getString(MessageKey.BACK), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        pageLabel = TextLabel(56.0f, MainGame.getWorldHeight() - 30.0f,
            "1/$pageCount", Align.right, LoadingScreen2.labelParams60)
        descriptionLabel = TextLabel(8.0f, 28.0f,
            MainGame.controller.getString(MessageKey.MORE_APP), Align.top, LoadingScreen2.labelParams30)

        // setupActors runs first, because layoutActors attaches actors to the stages that it
        // creates.
        setupActors()
        layoutActors()
        bindClicks()
    }

    // Action performed on clicking previous or next page
    private fun turnPage(previous: Boolean) {
        // Wraps at both ends. With pageCount 4, previous from page 1 gives 4 and next from page 4
        // gives 1; otherwise it steps by one.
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
        // The counter is rebuilt from pageIndex each time, for example "3/4" after two next taps
        // from the start.
        pageLabel.setText("$pageIndex/$pageCount")
    }

    private fun layoutActors() {
        pageLabel.setSize(48.0f, 12.0f)
        // The description label's text, from MessageKey.MORE_APP, is the same on every page; only
        // the icon and counter change.
        descriptionLabel.setSize(92.0f, 60.0f)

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
        prevArrow.addListener(object : InputListener() {
            // touchDown returns claimTouch's result, which under scene2d rules decides whether
            // this listener gets the matching touchUp.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, prevArrow.width, prevArrow.height)) turnPage(true)
                touchLocked = false
            }
        })
        nextArrow.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, nextArrow.width, nextArrow.height)) turnPage(false)
                touchLocked = false
            }
        })
        googlePlayButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, googlePlayButton.width, googlePlayButton.height)) {
                    // The page index is only reported to the controller; the address opened next
                    // is the same on every page.
                    MainGame.controller.logGooglePlay(pageIndex)
                    // Gdx.net.openURI hands the address to the platform, which opens it outside
                    // this screen.
                    Gdx.net.openURI("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
                }
                touchLocked = false
            }
        })
        backButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, backButton.width, backButton.height))
                    MainGame.controller.switchScreen(game, LoadingScreen2.mainScreen)
                touchLocked = false
            }
        })
    }

    private fun setupActors() {
        // Initiate actors
        stageImage = Stage()
        stageButton = Stage()
        stageText = Stage()

        // Set cameras
        stageImage.batch.projectionMatrix = game.cameraHD.combined
        // stageImage and stageText use the HD camera while stageButton uses the world camera, so
        // images and text are placed in a different coordinate space from the buttons.
        stageButton.batch.projectionMatrix = game.camera.combined
        stageText.batch.projectionMatrix = game.cameraHD.combined

        // Set the viewports
        stageImage.setViewport(game.viewportHD)
        stageButton.setViewport(game.viewport)
        stageText.setViewport(game.viewportHD)
    }

    override fun show() {
        super.show()
        // Only stageButton takes input; the icon and labels on the other stages do not receive
        // touches.
        Gdx.input.setInputProcessor(stageButton)
    }

    override fun render(delta: Float) {
        super.render(delta)

        refreshActor(LoadingScreen2.stageUI)
        // Shared LoadingScreen2 stages are refreshed first, then the image, button and text stages
        // in that order.
        refreshActor(LoadingScreen2.stageUIText)
        refreshActor(stageImage)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
