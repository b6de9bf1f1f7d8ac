package app.ui.style

import app.ui.FontLabel
import h1.f_2

/**
 * Quản lý giao diện của 1 nhãn, không phải là một loại skin dùng chung!
 *
 */
class FontStyle(_font: FontLabel) {

	val style: f_2.a_2

	init {
		style = f_2.a_2()
		// Only the font is set; other fields keep defaults.
		style.a = _font.font
	}
}
