// Stand-in for Firebase's app (not served here): it keeps the application's context, from which
// the storage replacement reads the connection.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
	companion object {
		internal var context: Context? = null

		/**
		 * Always a new FirebaseApp here; the real call may return null.
		 */
		fun initializeApp(context: Context): FirebaseApp {
			this.context = context.applicationContext
			return FirebaseApp()
		}
	}
}
