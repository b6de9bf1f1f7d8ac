/*
 * Lets the player choose one to five stars, then rate or postpone. Each star slot repaints all
 * five slots through setSlotIcons, filled up to the one tapped, and stores that count in rating.
 * rating starts at 3 to match the three filled skins the slots are built with. Rate opens the
 * store listing through Gdx.net for ratings above 2, sets LoadingScreen2.rated (imported under the
 * alias isRated), flushes it, saves shared state through shared.instance, logs the rating and
 * returns to RemoveAdsScreen.previousScreen. Later returns there and changes nothing. All seven
 * buttons share the base screen's touch lock, held from press to release.
 */
package app.loading

import app.loading.LoadingScreen2.Companion.buttonParams
import app.loading.LoadingScreen2.Companion.buttonParamsStar
import app.loading.LoadingScreen2.Companion.buttonParamsUnstar
import app.loading.LoadingScreen2.Companion.rated as isRated
import app.loading.LoadingScreen2.Companion.labelParams34
import app.loading.LoadingScreen2.Companion.labelParams34Border
import app.loading.LoadingScreen2.Companion.preferences
import app.loading.LoadingScreen2.Companion.stageUI
import app.loading.LoadingScreen2.Companion.stageUIText
import app.main.MainGame
import app.strings.MessageKey
import app.ui.LabeledButton
import app.ui.StageButton
import app.ui.TextLabel
import app.ui.style.ButtonSkin
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

/**Экран с предложением оценить игру */
class StarRatingScreen(private val context: MainGame) : BaseScreen() {

    /** Номер звёзд, на который поменял рейтинг */
    private var rating = 3

    /** Кнопка 1 звезда */
    private val slot1: StageButton = StageButton(6f, 108f, buttonParamsStar)

    /** Кнопка 2 звезды */
    private val slot2: StageButton = StageButton(26f, 108f, buttonParamsStar)

    /** Кнопка 3 звезды */
    private val slot3: StageButton = StageButton(46f, 108f, buttonParamsStar)

    /** Кнопка 4 звезды */
    private val slot4: StageButton = StageButton(66f, 108f, buttonParamsUnstar)

    /** Кнопка 5 звезд */
    private val slot5: StageButton = StageButton(86f, 108f, buttonParamsUnstar)

    /** Кнопка поставить оценку */
    private val rateButton: LabeledButton = LabeledButton(18f, 32f, MainGame.controller.getString(MessageKey.RATE), buttonParams, labelParams34)

    /** Кнопка отложить оценку */
    private val laterButton: LabeledButton = LabeledButton(18f, 4f, MainGame.controller.getString(MessageKey.LATER), buttonParams, labelParams34)

    /** Информационная табличка */
    private val toRateLabel: TextLabel = TextLabel(4f, 80f, MainGame.controller.getString(MessageKey.TO_RATE), Align.bottom, labelParams34Border)

    /** Создаём сцены и настраиваем их камеры и области просмотра */
    private fun addActors(screen: StarRatingScreen) {
        // Buttons draw through the base camera and viewport, text through the HD pair, so a button
        // and its label sit on stages with different resolutions.
        screen.stageButton = Stage()
        // There is no image stage here; the prompt label and the button labels go on stageText.
        screen.stageText = Stage()

        screen.stageButton.batch.projectionMatrix = context.camera.combined
        screen.stageText.batch.projectionMatrix = context.cameraHD.combined

        screen.stageButton.setViewport(context.viewport)
        // Touch coordinates in the star and button listeners are in the base viewport's units.
        screen.stageText.setViewport(context.viewportHD)
    }


    /** Устанавливаем скин для кнопок */
    private fun setSlotIcons(screen: StarRatingScreen, star1: ButtonSkin, star2: ButtonSkin, star3: ButtonSkin, star4: ButtonSkin, star5: ButtonSkin) {
        // Applies the five skins in slot order. Callers fill every slot up to the tapped one, so
        // tapping slot 4 passes star, star, star, star, unstar.
        screen.slot1.applyStyle(star1)
        screen.slot2.applyStyle(star2)
        screen.slot3.applyStyle(star3)
        screen.slot4.applyStyle(star4)
        screen.slot5.applyStyle(star5)
    }

    /** Прикрепляем актёров к сценам */
    private fun layoutActors(screen: StarRatingScreen) {
        // Fixed box for the prompt text, set before the label is attached.
        screen.toRateLabel.setSize(100f, 100f)

        // The slots sit in one row at y 108, at x 6, 26, 46, 66 and 86, 20 units apart.
        screen.slot1.attachTo(screen.stageButton)
        screen.slot2.attachTo(screen.stageButton)
        screen.slot3.attachTo(screen.stageButton)
        screen.slot4.attachTo(screen.stageButton)
        screen.slot5.attachTo(screen.stageButton)

        // A LabeledButton takes both stages, button and text, so its label follows the HD text
        // stage.
        screen.rateButton.attachTo(screen.stageButton, screen.stageText)
        // Both labeled buttons sit below the star row, at y 32 and 4.
        screen.laterButton.attachTo(screen.stageButton, screen.stageText)
        // toRateLabel goes on the HD text stage only, so it takes no input.
        screen.toRateLabel.attachTo(screen.stageText)
    }

    /** Задаём обработчики для кнопок */
    private fun bindListeners(screen: StarRatingScreen) {
        // All seven listeners follow this lock pattern; only the body run inside touchUp differs.
        screen.slot1.addListener(object : InputListener() {
            // Returning false from touchDown stops scene2d from sending touchUp to this listener.
            // A second finger on another button is therefore ignored while claimTouch holds the
            // lock.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            // The action runs only if the release point is still inside the button, so dragging
            // off cancels it. touchLocked is cleared either way, or every later touch would be
            // refused.
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.slot1.width, screen.slot1.height)) {
                    // Tapping slot 1 leaves one filled star and sets the rating to 1.
                    setSlotIcons(screen, buttonParamsStar, buttonParamsUnstar, buttonParamsUnstar, buttonParamsUnstar, buttonParamsUnstar)
                    screen.rating = 1
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        screen.slot2.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            // x and y are local to the slot, so isInside compares them with the slot's own width
            // and height.
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.slot2.width, screen.slot2.height)) {
                    // Example: with rating 4, tapping slot 2 turns slots 3 and 4 back to the
                    // unstar skin, and rating becomes 2.
                    setSlotIcons(screen, buttonParamsStar, buttonParamsStar, buttonParamsUnstar, buttonParamsUnstar, buttonParamsUnstar)
                    screen.rating = 2
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        screen.slot3.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.slot3.width, screen.slot3.height)) {
                    // Tapping slot 3 restores the look the slots are built with and the starting
                    // rating of 3.
                    setSlotIcons(screen, buttonParamsStar, buttonParamsStar, buttonParamsStar, buttonParamsUnstar, buttonParamsUnstar)
                    screen.rating = 3
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        // Slot listeners differ only in the slot they test and the skins and rating they set.
        screen.slot4.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.slot4.width, screen.slot4.height)) {
                    // Slot 4 leaves only slot 5 unfilled.
                    setSlotIcons(screen, buttonParamsStar, buttonParamsStar, buttonParamsStar, buttonParamsStar, buttonParamsUnstar)
                    screen.rating = 4
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        screen.slot5.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.slot5.width, screen.slot5.height)) {
                    // Slot 5 fills every slot.
                    setSlotIcons(screen, buttonParamsStar, buttonParamsStar, buttonParamsStar, buttonParamsStar, buttonParamsStar)
                    screen.rating = 5
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        // Rate reads whatever rating the slots last set, with no further check of its range.
        screen.rateButton.addListener(object : InputListener() {
            // While Rate is held, claimTouch refuses a press on any star.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            // A release outside Rate does nothing except clear the lock.
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.rateButton.width, screen.rateButton.height)) {

                    // Only ratings of 3 or more open the store page. Ratings of 1 or 2 skip it,
                    // but still mark the game as rated, save, and reach applyUpgrade.
                    if (screen.rating > 2) {
                        // This call does not end the handler; the steps below run whether or not
                        // the page opened.
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.game")
                    }

                    //Помечаем приложение как оцененное
                    isRated = true
                    // The flag is stored under "IS_RATED" and flushed straight away, so the rated
                    // state survives a restart even if the later steps throw.
                    preferences.putBoolean("IS_RATED", isRated)
                    preferences.flush()
                    // save writes CASH, IS_FIRST_LAUNCH, IS_AD_ENABLED and IS_RATED and flushes
                    // again, so IS_RATED is stored a second time with the same value.
                    shared.instance.save()

                    // Receives 1..5. With no star tapped it is 3, the initial value that matches
                    // the three slots drawn filled at construction.
                    MainGame.controller.logRating(screen.rating)

                    // Rate and Later both return to RemoveAdsScreen.previousScreen, so this
                    // screen never decides its own successor.
                    context.setScreen(RemoveAdsScreen.previousScreen)
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        // Later writes nothing and leaves rating as it is, so a later visit shows the same stars.
        screen.laterButton.addListener(object : InputListener() {
            // Later shares the same lock as the stars and Rate.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.laterButton.width, screen.laterButton.height)) {
                    //Возвращаемся в предыдущее меню
                    context.setScreen(RemoveAdsScreen.previousScreen)
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })
    }

    /** При создании инициализируем актёров и обработчики */
    init {
        // The order matters: addActors creates stageButton and stageText, which layoutActors and
        // bindListeners then use.
        addActors(this)
        layoutActors(this)
        // bindListeners runs last, after every slot is on its stage.
        bindListeners(this)
    }

    /** Передаём обработку ввода сцене с кнопками */
    override fun show() {
        // Neither rating nor the slot skins are reset on show, so a return visit keeps the last
        // stars picked.
        super.show()
        // Only stageButton receives input, so the star slots and the two labeled buttons are the
        // only touch targets.
        Gdx.input.setInputProcessor(stageButton)
    }

    /** Обновляем сцену */
    override fun render(delta: Float) {
        // The shared stageUI and stageUIText are refreshed before this screen's own stages, and
        // the text stage comes last.
        super.render(delta)
        refreshActor(stageUI)
        refreshActor(stageUIText)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
