// Stands in for libGDX's Preferences under its shrunk name i0.n_2, handing on to com.badlogic.gdx.Preferences.
package i0

import com.badlogic.gdx.Preferences

class n_2(preferences: Preferences) : Preferences by preferences {
	/** getBoolean */
	fun a(key: String, defValue: Boolean) = getBoolean(key, defValue)

	/** getInteger */
	fun c(key: String, defValue: Int) = getInteger(key, defValue)

	/** putBoolean */
	fun d(key: String, value: Boolean) = putBoolean(key, value)

	/** putInteger */
	fun b(key: String, value: Int) = putInteger(key, value)
}
