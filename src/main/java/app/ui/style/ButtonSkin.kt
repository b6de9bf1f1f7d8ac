package app.ui.style

import app.loading.LoadingScreen2
import h1.a_2
import h1.k_2
import r0.m_2

/**
 * Quản lý giao diện của 1 nút, không phải là một loại skin dùng chung!
 * Quản lý bản down và bản up riêng biệt
 *
 */
class ButtonSkin(_path: String) {

    val drawable: a_2.c_2

    val width: Float
    val height: Float

    /**
     * Dựng thành phần giao diện nút gồm 2 trạng thái ấn và không ấn, tải từ Texture Atlas
     */
    init {
        val skin = k_2()

        val assets = LoadingScreen2.atlasTexture
        // The atlas must hold both "<path>_down" and "<path>_up" regions.
        val down = assets.m("${_path}_down")
        val style: a_2.c_2 = a_2.c_2()
        val up: m_2 = assets.m("${_path}_up")

        skin.k("down", m_2(down))
        style.b = skin.w("down")
        skin.k("up", m_2(up))
        style.a = skin.w("up")
        drawable = style
        // Button size comes from the up region only, so both regions should share its dimensions.
        width = up.c().toFloat()
        height = up.b().toFloat()
        skin.a()
    }
}
