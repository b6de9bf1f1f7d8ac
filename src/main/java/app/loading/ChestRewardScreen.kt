package app.loading

import app.loading.LoadingScreen2.Companion.buttonParams
import app.loading.LoadingScreen2.Companion.buttonParamsChest
import app.loading.LoadingScreen2.Companion.cash
import app.loading.LoadingScreen2.Companion.adEnabled as isAdEnabled
import app.loading.LoadingScreen2.Companion.labelParams30
import app.loading.LoadingScreen2.Companion.labelParams34
import app.loading.LoadingScreen2.Companion.mainScreen
import app.loading.LoadingScreen2.Companion.preferences
import app.loading.LoadingScreen2.Companion.stageUI
import app.loading.LoadingScreen2.Companion.stageUIText
import app.main.MainGame
import app.strings.MessageKey
import app.ui.AtlasImage
import app.ui.CashHeader
import app.ui.CoinAnimation
import app.ui.LabeledButton
import app.ui.StageButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import app.ui.TextLabel
import com.badlogic.gdx.utils.Align

/** Экран получения награды из сундука */
class ChestRewardScreen(private val context: MainGame) : BaseScreen() {

    /** Изображение открытого сундука */
    private val chestImage: AtlasImage = AtlasImage(29f, 32f, "chest_open", true)

    /** Кнопка для нажатия для открытия сундука */
    private val openButton: StageButton = StageButton(29f, 32f, buttonParamsChest)

    /** Кнопка забрать награду */
    private val claimButton: LabeledButton = LabeledButton(108f, 4f, MainGame.controller.getString(MessageKey.CLAIM), buttonParams, labelParams34)

    /** Звук открытия */
    private val openSound: Sound = Gdx.audio.newSound(Gdx.files.internal("chest_open.ogg"))

    /** Звук закрытия */
    private val closeSound: Sound = Gdx.audio.newSound(Gdx.files.internal("chest_close.ogg"))

    /** Объект анимации, показываемой при открытии */
    private val effect: CoinAnimation = CoinAnimation()

    /** Сдвигаем кнопку утроения вправо, а кнопку получения влево */
    private fun slideButtonsIn() {
        // Each call shifts by 2. If each frame in 320..364 is seen by one render, that is 45
        // calls: tripleButton x goes −72→18 and claimButton x goes 108→18.
        tripleButton.x += 2f
        claimButton.x -= 2f
    }

    /** Сдвигаем сундук влево, у края убираем его и показываем кнопки */
    private fun slideChestOut() {
        chestImage.x -= 2f

        if (chestImage.x <= -82f) {
            chestImage.remove()
            // The triple button shows only when ads are enabled. The claim button always shows.
            tripleButton.isVisible = isAdEnabled
            claimButton.isVisible = true
        }
    }

    /** Создаём сцены и настраиваем их камеры и области просмотра */
    private fun addActors(screen: ChestRewardScreen) {
        // Image and text stages share the HD camera and viewport. Buttons use the base pair.
        screen.stageImage = Stage()
        screen.stageButton = Stage()
        screen.stageText = Stage()

        screen.stageImage.batch.projectionMatrix = context.cameraHD.combined
        screen.stageButton.batch.projectionMatrix = context.camera.combined
        screen.stageText.batch.projectionMatrix = context.cameraHD.combined

        screen.stageImage.setViewport(context.viewportHD)
        screen.stageButton.setViewport(context.viewport)
        screen.stageText.setViewport(context.viewportHD)
    }

    /** Прикрепляем актёров к сценам */
    private fun layoutActors(screen: ChestRewardScreen) {
        screen.chestImage.attachTo(screen.stageImage)
        screen.openButton.attachTo(screen.stageButton)

        // Hidden until the animation reveals them. chestImage stays hidden until openButton is
        // tapped.
        tripleButton.isVisible = false
        screen.chestImage.isVisible = false
        screen.claimButton.isVisible = false

        rewardLabel.setSize(100f, 60f)

        // tripleButton and rewardLabel live in the companion. Every instance shares them, and their
        // position, visibility and text carry over from one instance to the next.
        tripleButton.attachTo(screen.stageButton, screen.stageText)
        screen.claimButton.attachTo(screen.stageButton, screen.stageText)
        rewardLabel.attachTo(screen.stageText)
    }

    /** Задаём обработчики для кнопок */
    private fun bindListeners(screen: ChestRewardScreen) {
        // tripleButton is shared, so the listener an earlier instance added is taken off first.
        tripleButtonListener?.let { tripleButton.removeListener(it) }
        tripleButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                // Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, tripleButton.width, tripleButton.height)) {
                    MainGame.controller.showTripleAd(context)
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        }.also { tripleButtonListener = it })


        screen.claimButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                // Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.claimButton.width, screen.claimButton.height)) {
                    // The reward is a fixed 5 coins. The header, saved cash and first-launch flag
                    // are updated before leaving for mainScreen.
                    cash += 5
                    //Показываем подсчёт монет в шапке
                    CashHeader.cashLabel.setText(cash.toString())
                    //Сохраняем изменения
                    preferences.putInteger("CASH", cash)
                    preferences.putBoolean("IS_FIRST_LAUNCH", false)
                    preferences.flush()

                    MainGame.controller.switchScreen(context, mainScreen)

                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        screen.openButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                // Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.openButton.width, screen.openButton.height)) {
                    // This tap starts everything. Adding effect to stageImage begins the frame
                    // count that render reacts to.
                    screen.chestImage.isVisible = true
                    screen.openButton.isVisible = false
                    rewardLabel.setText(MainGame.controller.getString(MessageKey.OPEN_CHEST))
                    screen.openSound.play(0.5f)
                    screen.stageImage.addActor(screen.effect)
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })
    }

    companion object {
        /**Кнопка утроения награды */
        val tripleButton: LabeledButton

        /**Табличка с информацией */
        val rewardLabel: TextLabel

        /** Обработчик кнопки утроения, добавленный последним экраном */
        private var tripleButtonListener: InputListener? = null

        init {
            // Companion init runs when ChestRewardScreen is first loaded, so MainGame.controller
            // and the LoadingScreen2 params must already be set by then.
            tripleButton = LabeledButton(-72f, 32f, MainGame.controller.getString(MessageKey.TRIPLE), buttonParams, labelParams34)
            rewardLabel = TextLabel(4f, 84f, MainGame.controller.getString(MessageKey.SHOW_REWARD), Align.top, labelParams30)
        }
    }

    /** При создании инициализируем актёров и обработчики */
    init {
        // addActors must run first, because it creates the stages the other two steps use.
        addActors(this)
        layoutActors(this)
        bindListeners(this)
    }

    /** Передаём обработку ввода сцене с кнопками */
    override fun show() {
        super.show()
        Gdx.input.setInputProcessor(stageButton)
    }

    /** Обновляем сцену */
    override fun render(delta: Float) {
        super.render(delta)
        refreshActor(stageUI)
        refreshActor(stageUIText)
        refreshActor(stageImage)
        refreshActor(stageButton)
        refreshActor(stageText)

        // The coin animation's frame number drives the sequence: text at 232, closing sound at
        // 233, new chest image at 262, chest slide for 263..319, then moving the buttons for
        // 320..364. Any render that sees one of these frames repeats its action.
        when(effect.frame) {
            232 -> if(isAdEnabled)
                rewardLabel.setText(MainGame.controller.getString(MessageKey.TRIPLE_REWARD))
            else
                rewardLabel.setText(MainGame.controller.getString(MessageKey.CLAIM_REWARD))
            233 -> closeSound.play(0.5f)
            262 -> chestImage.loadImage("chest_up")
            in 263..319 -> slideChestOut()
            in 320..364 -> slideButtonsIn()
        }
    }
}
