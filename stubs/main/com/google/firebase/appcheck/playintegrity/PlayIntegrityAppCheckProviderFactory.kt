// Stand-in for App Check's Play Integrity provider factory (not served here).
package com.google.firebase.appcheck.playintegrity

import com.google.firebase.appcheck.AppCheckProviderFactory

class PlayIntegrityAppCheckProviderFactory private constructor() : AppCheckProviderFactory {
	companion object {
		fun getInstance() = PlayIntegrityAppCheckProviderFactory()
	}
}
