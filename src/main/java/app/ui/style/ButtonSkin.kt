package app.ui.style

import app.loading.LoadingScreen2
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.Skin

/**
 * Quản lý giao diện của 1 nút, không phải là một loại skin dùng chung!
 * Quản lý bản down và bản up riêng biệt
 *
 */
class ButtonSkin(_path: String) {

    val drawable: Button.ButtonStyle

    val width: Float
    val height: Float

    /**
     * Dựng thành phần giao diện nút gồm 2 trạng thái ấn và không ấn, tải từ Texture Atlas
     */
    init {
        val skin = Skin()

        val assets = LoadingScreen2.atlasTexture
        // The atlas must hold both "<path>_down" and "<path>_up" regions.
        val down = assets.findRegion("${_path}_down")
        val style: Button.ButtonStyle = Button.ButtonStyle()
        val up: TextureRegion = assets.findRegion("${_path}_up")

        skin.add("down", TextureRegion(down))
        style.down = skin.getDrawable("down")
        skin.add("up", TextureRegion(up))
        style.up = skin.getDrawable("up")
        drawable = style
        // Button size comes from the up region only, so both regions should share its dimensions.
        width = up.regionWidth.toFloat()
        height = up.regionHeight.toFloat()
        skin.dispose()
    }
}
