/*
 * Offers to buy the removal of ads. Buy calls MainGame.controller.buyRemoveAds and stays on this
 * screen, and Back switches to the shared previousScreen. Other screens set previousScreen in the
 * companion before opening this one or LikeScreen, as DownloadScreen does, and LikeScreen and
 * StarRatingScreen read it to know where to return. The constructor's three helpers each take the
 * screen as a parameter and reach its stages through it. Both buttons share the base screen's
 * touch lock.
 */
package app.loading

import app.loading.LoadingScreen2.Companion.buttonParams
import app.loading.LoadingScreen2.Companion.labelParams30
import app.loading.LoadingScreen2.Companion.labelParams34
import app.loading.LoadingScreen2.Companion.mainScreen
import app.loading.LoadingScreen2.Companion.stageUI
import app.loading.LoadingScreen2.Companion.stageUIText
import app.main.MainGame
import app.strings.MessageKey
import app.ui.AtlasImage
import app.ui.LabeledButton
import app.ui.TextLabel
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

/** Экран с предложением покупки */
class RemoveAdsScreen(private val context: MainGame) : BaseScreen() {

    /** Изображение описания */
    private val description: AtlasImage = AtlasImage(8f, 60f, "description", true)

    /** Кнопка покупки */
    private val buyButton: LabeledButton = LabeledButton(18f, 32f, MainGame.controller.getString(MessageKey.BUY), buttonParams, labelParams34)

    /** Кнопка назад */
    private val backButton: LabeledButton = LabeledButton(18f, 4f, MainGame.controller.getString(MessageKey.BACK), buttonParams, labelParams34)

    /** Информационная табличка */
    private val priceLabel: TextLabel = TextLabel(12f, 64f, MainGame.controller.getString(MessageKey.TO_DISABLE), Align.center, labelParams30)

    /** Создаём сцены и настраиваем их камеры и области просмотра */
    private fun addActors(screen: RemoveAdsScreen) {
        // The description image and text use the HD camera and viewport. Buttons use the base
        // pair.
        screen.stageImage = Stage()
        // The button stage is the only one given input in show.
        screen.stageButton = Stage()
        screen.stageText = Stage()

        screen.stageImage.batch.projectionMatrix = context.cameraHD.combined
        screen.stageButton.batch.projectionMatrix = context.camera.combined
        screen.stageText.batch.projectionMatrix = context.cameraHD.combined

        screen.stageImage.setViewport(context.viewportHD)
        // The button stage uses the base viewport, so touch coordinates in the listeners are in
        // its units.
        screen.stageButton.setViewport(context.viewport)
        screen.stageText.setViewport(context.viewportHD)
    }

    /** Прикрепляем актёров к сценам */
    private fun layoutActors(screen: RemoveAdsScreen) {
        // The label is 8 units smaller than the description in each dimension. With the
        // description at (8,60) and the label at (12,64), that leaves a 4-unit margin on every
        // side. The description must already have its size when this runs.
        screen.priceLabel.setSize(screen.description.width - 8f, screen.description.height - 8f)

        //Добавляем картинку
        screen.description.attachTo(screen.stageImage)

        // Each labeled button takes the button stage and the HD text stage, so its label shares a
        // stage with priceLabel.
        screen.buyButton.attachTo(screen.stageButton, screen.stageText)
        screen.backButton.attachTo(screen.stageButton, screen.stageText)
        // priceLabel goes on the text stage, inside the description's area.
        screen.priceLabel.attachTo(screen.stageText)
    }

    /** Задаём обработчики для кнопок */
    private fun bindListeners(screen: RemoveAdsScreen) {
        // Same lock pattern as the back button: a refused touchDown gets no touchUp.
        screen.buyButton.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            // x and y are local to buyButton, so isInside checks them against its own width and
            // height.
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.buyButton.width, screen.buyButton.height)) {
                    // No screen change follows the purchase call in this listener.
                    MainGame.controller.buyRemoveAds()
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })

        screen.backButton.addListener(object : InputListener() {
            // Back shares Buy's lock, so Back cannot fire while Buy is held.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //Блокируем обработчики остальных кнопок
                return screen.claimTouch()
            }

            // Back switches through the controller's switchScreen, not setScreen directly.
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                //Нажимаем кнопку, если нет смещения
                if (screen.isInside(x, y, screen.backButton.width, screen.backButton.height)) {
                    // previousScreen is a shared companion value that starts as mainScreen.
                    // StarRatingScreen returns to the same screen.
                    MainGame.controller.switchScreen(context, previousScreen)
                }
                //Разблокируем обработчики других кнопок
                screen.touchLocked = false
            }
        })
    }

    /**Предыдущий сохранённый экран */
    companion object {

        /**Предыдущий экран */
        var previousScreen: BaseScreen = mainScreen
    }

    /** При создании инициализируем актёров и обработчики */
    init {
        // addActors must run first, because it creates stageImage, stageButton and stageText,
        // which the other two steps use.
        addActors(this)
        // Kotlin runs initialisers and init blocks in declaration order, so the fields above are
        // already built when the helpers run.
        layoutActors(this)
        bindListeners(this)
    }

    /** Передаём обработку ввода сцене с кнопками */
    override fun show() {
        super.show()
        // Only the button stage receives input; the image and text stages handle no touches.
        Gdx.input.setInputProcessor(stageButton)
    }

    /** Обновляем сцену */
    override fun render(delta: Float) {
        // Shared UI stages are refreshed first, then this screen's image, button and text stages.
        super.render(delta)
        refreshActor(stageUI)
        refreshActor(stageUIText)
        refreshActor(stageImage)
        refreshActor(stageButton)
        refreshActor(stageText)
    }
}
