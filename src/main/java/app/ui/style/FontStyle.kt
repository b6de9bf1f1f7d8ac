package app.ui.style

import app.ui.FontLabel
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * Quản lý giao diện của 1 nhãn, không phải là một loại skin dùng chung!
 *
 */
class FontStyle(_font: FontLabel) {

	val style: Label.LabelStyle

	init {
		style = Label.LabelStyle()
		// Only the font is set; other fields keep defaults.
		style.font = _font.font
	}
}
