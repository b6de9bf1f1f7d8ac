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
 * Pages through maps by the shared LoadingScreen2.tier, which is 1-based, so the screen reopens on
 * the last map viewed.
 */
class MapScreen(context: MainGame) : BaseScreen() {
    private val game = context
    /**
     * Read once at construction. mapNames() must not be empty, since tier - 1 indexes it.
     */
    private val pageCount = LoadingScreen2.houseCatalog.houseNames.size

    // Actors - Elements
    private var frame = AtlasImage(6.0f, 90.0f, "frame_1", false)
    private val prevArrow = StageButton(2.0f, 88.0f, LoadingScreen2.buttonParamsLeft)
    private val nextArrow = StageButton(86.0f, 88.0f, LoadingScreen2.buttonParamsRight)

    // Actors - Buttons
    private val downloadButton: LabeledButton
    private val descriptionButton: LabeledButton
    private val backButton: LabeledButton

    // Actors - Labels
    private val pageLabel: TextLabel
    private val captionLabel: TextLabel

    init {
        downloadButton = LabeledButton(18.0f, 60.0f,
            MainGame.controller.getString(MessageKey.DOWNLOAD), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        descriptionButton = LabeledButton(18.0f, 32.0f,
            MainGame.controller.getString(MessageKey.DESCRIPTION), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        backButton = LabeledButton(18.0f, 4.0f,
            MainGame.controller.getString(MessageKey.BACK), LoadingScreen2.buttonParams, LoadingScreen2.labelParams34)
        pageLabel = TextLabel(56.0f, MainGame.getWorldHeight() - 30.0f,
            "${LoadingScreen2.tier}/$pageCount", Align.right, LoadingScreen2.labelParams60)
        captionLabel = TextLabel(24.0f, 84.0f,
            LoadingScreen2.houseCatalog.houseNames[LoadingScreen2.tier - 1], Align.top, LoadingScreen2.labelParams40)

        setupActors()
        layoutActors()
        bindClicks()
    }

    // Returns true if the file of the current map is present
    private fun isMapSaved() :Boolean {
        return Gdx.files.external(MainGame.controller.getMapPath()).exists()
    }

    // Returns true if the map is downloadable
    private fun isUnlocked() :Boolean {
        // True sends the download button down the open/download path. That holds when the
        // "MAP_<tier>" preference is set (e.g. "MAP_3" for tier 3), ads are disabled, or the map
        // file exists.
        return LoadingScreen2.preferences.getBoolean("MAP_"+LoadingScreen2.tier, false) ||
                !LoadingScreen2.adEnabled ||
                isMapSaved()
    }

    // Returns the price required to unlock the current map
    private fun getUnlockPrice() :Int {
        return when {
            // Tier 1 costs 0, tiers 2 through 10 cost 50, and tier 11 and above cost 85.
            LoadingScreen2.tier == 1 -> 0
            LoadingScreen2.tier in 2..10 -> 50
            else -> 85
        }
    }

    // Updates the download button text and the price required to unlock the map
    private fun updateDownloadButton() {
        if (isUnlocked()) {
            downloadButton.setText(MainGame.controller.getString(MessageKey.DOWNLOAD))
            // price carries the price to openPurchase. It is 0 on this path because nothing is
            // bought.
            LoadingScreen2.price = 0
        } else {
            downloadButton.setText(MainGame.controller.getString(MessageKey.UNLOCK))
            LoadingScreen2.price = getUnlockPrice()
        }
    }

    // Opens the map if its file is present, otherwise starts its download
    private fun requestDownload() {
        if (isMapSaved()) MainGame.controller.openMap(game)
        else {
            // Tiers below 11 go straight to the controller. Higher tiers first need a connection
            // check, then their own download screen.
            if (LoadingScreen2.tier < 11) MainGame.controller.openBundledMap(game)
            else {
                if (!MainGame.controller.isOnline()) MainGame.controller.logMessage("Check your Internet connection.")
                else MainGame.controller.switchScreen(game, LoadingScreen2.downloadScreen)
            }
        }
    }

    // Classifies what prompts show up when user clicks on a locked button
    private fun openPurchase() {
        // Compares against the price set by the last updateDownloadButton call. For example, cash
        // 60 against price 50 opens unlockScreen, while cash 40 opens adScreen.
        if (LoadingScreen2.cash >= LoadingScreen2.price) MainGame.controller.switchScreen(game, LoadingScreen2.unlockScreen)
        else MainGame.controller.switchScreen(game, LoadingScreen2.adScreen)
    }

    // Action performed on clicking previous or next page
    private fun turnPage(previous: Boolean) {
        // Wraps at both ends: previous from 1 goes to pageCount, and next from pageCount goes to
        // 1.
        if (previous) {
            // Previous page
            if (LoadingScreen2.tier == 1) LoadingScreen2.tier = pageCount
            else LoadingScreen2.tier -= 1
        } else {
            // Next page
            if (LoadingScreen2.tier == pageCount) LoadingScreen2.tier = 1
            else LoadingScreen2.tier += 1
        }

        //Set text and captionLabel
        captionLabel.setText(LoadingScreen2.houseCatalog.houseNames[LoadingScreen2.tier - 1])
        frame.loadScreenshot("frame_${LoadingScreen2.tier}", 1)

        pageLabel.setText("${LoadingScreen2.tier}/$pageCount")
        // Refreshes the button text and price for the new tier, so openPurchase sees that tier's
        // price.
        updateDownloadButton()
    }

    private fun layoutActors() {
        // Arrange Frame
        frame.loadScreenshot("frame_${LoadingScreen2.tier}", 1)
        frame.attachTo(stageImage)
        prevArrow.attachTo(stageButton)
        nextArrow.attachTo(stageButton)

        // Add the buttons to the stage
        downloadButton.attachTo(stageButton, stageText)
        descriptionButton.attachTo(stageButton, stageText)
        backButton.attachTo(stageButton, stageText)

        // Arrange labels
        pageLabel.attachTo(stageText)
        captionLabel.attachTo(stageText)

        pageLabel.setSize(48.0f, 12.0f)
        captionLabel.setSize(60.0f, 60.0f)
    }

    private fun bindClicks() {
        prevArrow.addListener(object : InputListener() {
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
        downloadButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, downloadButton.width, downloadButton.height)) {
                    // isLocked true means open or download the map. False means the purchase flow.
                    if (isUnlocked()) requestDownload()
                    else openPurchase()
                }
                touchLocked = false
            }
        })
        descriptionButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {return claimTouch()}
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (isInside(x, y, descriptionButton.width, descriptionButton.height)) {
                    // descriptionPage is reset to 1 before the description screen opens.
                    LoadingScreen2.descriptionPage = 1
                    MainGame.controller.switchScreen(game, LoadingScreen2.descriptionScreen)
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
        stageButton.batch.projectionMatrix = game.camera.combined
        stageText.batch.projectionMatrix = game.cameraHD.combined

        // Set the viewports
        stageImage.setViewport(game.viewportHD)
        stageButton.setViewport(game.viewport)
        stageText.setViewport(game.viewportHD)
    }

    override fun show() {
        super.show()
        Gdx.input.setInputProcessor(stageButton)
        // Re-evaluates the button text and price against the current preferences and map file.
        updateDownloadButton()
    }

    override fun resume() {
        super.resume()
        // On leaving while unrated with mapOpened set, shows the rating prompt. previousScreen
        // is set first so the prompt's "no" and "later" buttons come back to the maps screen.
        if (!LoadingScreen2.rated && LoadingScreen2.mapOpened) {
            RemoveAdsScreen.previousScreen = LoadingScreen2.mapsScreen
            game.setScreen(LoadingScreen2.likeScreen)
        }
    }

    override fun render(delta: Float) {
        super.render(delta)

        refreshActor(LoadingScreen2.stageUI)
        refreshActor(LoadingScreen2.stageUIText)
        refreshActor(stageImage)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
