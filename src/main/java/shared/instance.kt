/*
 * Copies the cash, first-launch, ad and rated values from the LoadingScreen2 companion into its
 * preferences and flushes them together.
 */
package shared

import app.loading.LoadingScreen2

/**
 * Saves the shared game state that LoadingScreen2 loads at step 2 into the preferences
 */
object instance {

	/**
	 * The read default of true means that a missing IS_FIRST_LAUNCH key stores firstLaunch's own
	 * value.
	 */
	fun save() {
		val preferences = LoadingScreen2.preferences
		preferences.putInteger("CASH", LoadingScreen2.cash)
		// Claiming the chest clears IS_FIRST_LAUNCH in the preferences only, while firstLaunch
		// keeps the value read at start, so a cleared flag is never set again.
		preferences.putBoolean("IS_FIRST_LAUNCH", LoadingScreen2.firstLaunch && preferences.getBoolean("IS_FIRST_LAUNCH", true))
		preferences.putBoolean("IS_AD_ENABLED", LoadingScreen2.adEnabled)
		preferences.putBoolean("IS_RATED", LoadingScreen2.rated)
		preferences.flush()
	}
}
