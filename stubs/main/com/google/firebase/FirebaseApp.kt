// Stand-in for Firebase's app (not served here): nothing to set up.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
	companion object {
		fun initializeApp(context: Context): FirebaseApp = FirebaseApp()
	}
}
