/*
 * Runs the startup work spread across frames: each render call does one numbered step, updates a
 * progress label and then moves the step counter on, so the label can redraw between steps. The
 * companion object holds what the other screens read once loading is over: label styles, button
 * skins, atlases, saved flags, the UI stages and the screen instances. The steps depend on their
 * order: the flags read from preferences in step 2 decide which ad calls run in steps 3 and 4 and
 * which screens step 7 creates. Step 9 can hold while an ad loads, and step 10 sets loadingDone
 * and switches to the next screen.
 */
package app.loading

import app.main.HouseCatalog
import app.main.MainGame
import app.strings.MessageKey
import app.ui.CashHeader
import app.ui.FontHolder
import app.ui.FontLabel
import app.ui.TextLabel
import app.ui.style.ButtonSkin
import app.ui.style.FontStyle
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

class LoadingScreen2(private val context: MainGame) : BaseScreen() {
    init {
        // The stages are built in the constructor so that render can refresh them from the first
        // frame. Because stageUI and stageUIText are companion fields, every new instance replaces
        // them.
        wireStages(this)
    }

    companion object {
        // assets and data
        private val assetManager = AssetManager()
        val houseCatalog = HouseCatalog()

        /**
         * Each lateinit style is assigned in step 0 or step 5. Reading one before its step has run
         * throws UninitializedPropertyAccessException.
         */
        lateinit var labelParams20: FontStyle
        lateinit var labelParams30: FontStyle
        lateinit var labelParams32: FontStyle
        lateinit var labelParams34: FontStyle
        lateinit var labelParams34Border: FontStyle
        lateinit var labelParams40: FontStyle
        lateinit var labelParams60: FontStyle

        lateinit var buttonParams: ButtonSkin
        lateinit var buttonParamsChest: ButtonSkin
        lateinit var buttonParamsStar: ButtonSkin
        lateinit var buttonParamsUnstar: ButtonSkin
        lateinit var buttonParamsLeft: ButtonSkin
        lateinit var buttonParamsRight: ButtonSkin
        lateinit var buttonParamsCircleLeft: ButtonSkin
        lateinit var buttonParamsCircleRight: ButtonSkin
        lateinit var buttonSound: Sound

        lateinit var atlasTexture: TextureAtlas
        lateinit var atlasScreenshot: TextureAtlas

        lateinit var preferences: Preferences
        /**
         * Stays true until step 2 reads the saved value, and only this class can write it.
         */
        var firstLaunch: Boolean = true
            private set
        /**
         * Turns true only in step 10, just before the screen switch.
         */
        var loadingDone: Boolean = false
            private set
        var adEnabled: Boolean = true
        var rated: Boolean = false
        var mapOpened: Boolean = false
        var cash: Int = 0

        var price: Int = 0
        var descriptionPage: Int = 1
        var tier: Int = 1

        // stages for UI
        lateinit var stageUI: Stage
        lateinit var stageUIText: Stage

        // screens
        lateinit var adScreen: ShopScreen
        lateinit var shopScreen: RemoveAdsScreen
        lateinit var descriptionScreen: DescriptionScreen
        lateinit var downloadScreen: DownloadScreen
        lateinit var likeScreen: LikeScreen
        lateinit var mainScreen: MainMenuScreen
        lateinit var mapsScreen: MapScreen
        lateinit var moreScreen: MoreAppsScreen
        lateinit var rateScreen: StarRatingScreen
        /**
         * Like adScreen, shopScreen, unlockScreen, likeScreen and rateScreen, this is assigned
         * only when its flag allows it in step 7, so reading it in any other case throws.
         */
        lateinit var rewardScreen: ChestRewardScreen
        lateinit var unlockScreen: UnlockScreen
    }

    // labels
    private lateinit var labelLoading: TextLabel

    // others
    private lateinit var fontParams: FontHolder
    private lateinit var fontParamsBorder: FontHolder
    /**
     * While true, the step counter may hold at 9 instead of advancing.
     */
    private var adLoading: Boolean = false
    /**
     * One to three dots appended to the label, picked from dotStep.
     */
    private var loadingDots: String = ""
    /**
     * Also drives the percent text, since the step number is printed followed by "0%": step 3
     * shows "30%" and step 10 shows "100%".
     */
    private var loadingStep: Int = 0
    private var dotStep: Int = 0
    /**
     * Frames spent at step 9 waiting for the ad. At 800 the wait gives up.
     */
    private var adLoadingSteps: Int = 0

    private fun wireStages(self: LoadingScreen2) {

        // create stages
        stageUI = Stage()
        stageUIText = Stage()
        // stageText comes from BaseScreen, while the other two stages are shared companion fields.
        self.stageText = Stage()

        // set-up camera
        stageUI.batch.projectionMatrix = self.context.camera.combined
        // The text stages use the HD camera and viewport, and stageUI uses the standard ones.
        stageUIText.batch.projectionMatrix = self.context.cameraHD.combined
        self.stageText.batch.projectionMatrix = self.context.cameraHD.combined

        // set-up scaling
        stageUI.setViewport(self.context.viewport)
        stageUIText.setViewport(self.context.viewportHD)
        self.stageText.setViewport(self.context.viewportHD)

    }

    override fun render(delta: Float) {
        super.render(delta)

        // refresh top stages
        refreshActor(stageUI)
        refreshActor(stageUIText)
        refreshActor(this.stageText)

        // Exactly one branch runs per frame, chosen by the counter advanced at the end of render.
        when (loadingStep) {
            0 -> {
                // labels
                fontParams = FontHolder()
                fontParamsBorder = FontHolder()
                // Only the border holder is configured, and every size built from it shares that
                // setup.
                fontParamsBorder.configure()
                labelParams32 = FontStyle(FontLabel(fontParams, 32))
                labelParams60 = FontStyle(FontLabel(fontParamsBorder, 60))
                // The starting text is replaced by setText at the end of this same frame.
                labelLoading = TextLabel(4f, 0f, "Loading\n0%", Align.center, labelParams60)
                labelLoading.setSize(100f, MainGame.getWorldHeight())
                labelLoading.attachTo(this.stageText)
            }
            // load all images
            1 -> {
                assetManager.load("texture.atlas", TextureAtlas::class.java)
                assetManager.load("screenshot.atlas", TextureAtlas::class.java)
                // finishLoading blocks until both atlases are loaded, so this one frame stalls,
                // and the get calls that follow can rely on the assets being present.
                assetManager.finishLoading()
                atlasTexture = assetManager.get("texture.atlas", TextureAtlas::class.java)
                atlasScreenshot = assetManager.get("screenshot.atlas", TextureAtlas::class.java)

                stageUI.addActor(CashHeader())
            }
            // load save
            2 -> {
                // When a key is missing the defaults apply: first launch, ads on, not rated and
                // zero cash.
                preferences = Gdx.app.getPreferences("PREFERENCES")
                firstLaunch = preferences.getBoolean("IS_FIRST_LAUNCH", true)
                adEnabled = preferences.getBoolean("IS_AD_ENABLED", true)
                rated = preferences.getBoolean("IS_RATED", false)
                cash = preferences.getInteger("CASH", 0)
                preferences.flush()

                // Writes to CashHeader.cashLabel, which follows the CashHeader added in step 1.
                CashHeader.cashLabel.setText(cash.toString())

            }
            // prepare ads
            3 -> if (adEnabled) MainGame.controller.setupBilling()
            // load an ad
            4 -> {
                if (adEnabled) {
                    adLoading = true
                    MainGame.controller.loadAds()
                }
            }
            // font setup
            5 -> {
                // Builds the remaining sizes from the holders made in step 0. The holders are
                // disposed right after, so every style must be created before that.
                labelParams20 = FontStyle(FontLabel(fontParams, 20))
                labelParams30 = FontStyle(FontLabel(fontParamsBorder, 30))
                labelParams34 = FontStyle(FontLabel(fontParams, 34))
                labelParams34Border = FontStyle(FontLabel(fontParamsBorder, 34))
                labelParams40 = FontStyle(FontLabel(fontParamsBorder, 40))
                fontParams.dispose()
                fontParamsBorder.dispose()
            }
            // button setup
            6 -> {
                buttonParams = ButtonSkin("button")
                buttonParamsChest = ButtonSkin("chest")
                buttonParamsStar = ButtonSkin("star")
                buttonParamsUnstar = ButtonSkin("unstar")
                buttonParamsLeft = ButtonSkin("button_left")
                buttonParamsRight = ButtonSkin("button_right")
                buttonParamsCircleLeft = ButtonSkin("button_circle_left")
                buttonParamsCircleRight = ButtonSkin("button_circle_right")
                // The sound is loaded once and shared through the companion object.
                buttonSound = Gdx.audio.newSound(Gdx.files.internal("button.ogg"))
            }
            // create screens
            7 -> {
                descriptionScreen = DescriptionScreen(this.context)
                downloadScreen = DownloadScreen(this.context)
                mainScreen = MainMenuScreen(this.context)
                mapsScreen = MapScreen(this.context)
                moreScreen = MoreAppsScreen(this.context)
                // some screens only exist on first launch, with ads enabled or before rating
                if (firstLaunch) { // create chest rewards screen
                    rewardScreen = ChestRewardScreen(this.context)
                }
                // Three ad-related screens are created only while ads are on.
                if (adEnabled) {
                    adScreen = ShopScreen(this.context)
                    shopScreen = RemoveAdsScreen(this.context)
                    unlockScreen = UnlockScreen(this.context)
                }
                if (!rated) { // rate screen
                    likeScreen = LikeScreen(this.context)
                    rateScreen = StarRatingScreen(this.context)
                }
            }
            8 -> {
                // This request is made on every launch, whatever the saved flags say.
                MainGame.controller.requestStoragePermission()
            }
            // count frames while the ad is pending, otherwise stop waiting
            9 -> {
                // adLoading is set only in step 4 and only with ads enabled. With ads off, this
                // step ends the wait at once. adLoadingSteps counts the frames spent here while
                // isAdReady() is false.
                if (adEnabled && !MainGame.controller.isAdReady()) {
                    // When ads are off, or the ad is ready, the else branch clears adLoading and
                    // the counter moves past 9 on this frame.
                    adLoadingSteps++
                } else {
                    adLoading = false
                }
            }
            // exit loading screen and go to rewards chest screen or the main menu screen if not first launch
            10 -> {
                // Set before setScreen so the next screen sees loading as finished.
                loadingDone = true
                if (firstLaunch) {
                    this.context.setScreen(rewardScreen)
                } else {
                    this.context.setScreen(mainScreen)
                }
            }
        }

        // text filler
        if (dotStep >= 0 && dotStep <= 19) {
            // dotStep cycles through 0 to 80. At 80 it is reset to -1 and the increment at the end
            // of render brings it back to 0, so that frame keeps the previous dots.
            loadingDots = ""
        } else if (dotStep >= 20 && dotStep <= 39) {
            loadingDots = "."
        } else if (dotStep >= 40 && dotStep <= 59) {
            loadingDots = ".."
        } else if (dotStep >= 60 && dotStep <= 79) {
            loadingDots = "..."
        } else {
            dotStep = -1
        }

        // update loading label and advance the step, holding at step 9 while an ad is loading
        labelLoading.setText(MainGame.controller.getString(MessageKey.LOADING) + "\n" + loadingStep + "0%" + loadingDots)
        // The label is written before the increment, so it shows the step that just ran.
        if (!adLoading) {
            loadingStep++
        } else {
            // The hold at step 9 ends once isAdReady() returns true or after 800 held frames, whichever
            // comes first. Meanwhile the label stays at 90%.
            if (loadingStep == 9 && adLoadingSteps < 800) {
                // Holding here keeps the label at 90% and reruns step 9 on the next frame.
                loadingStep = 9
            } else {
                // Reached at step 9 once 800 frames have been held, or at step 4 right after
                // adLoading was set there, so the counter still moves on.
                loadingStep++
            }
        }

        // Advances the dot animation once per frame, independent of the loading step.
        dotStep++
    }


}
