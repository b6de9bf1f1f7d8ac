// Stand-in for Firebase App Check (not served here): with no server to attest to, installing a
// provider has nothing to do.
package com.google.firebase.appcheck

interface AppCheckProviderFactory

class FirebaseAppCheck private constructor() {
	fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {}

	companion object {
		/**
		 * A new instance each call; the real one is shared.
		 */
		fun getInstance() = FirebaseAppCheck()
	}
}
