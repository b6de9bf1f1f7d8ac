// Stand-in for Firebase Analytics (not served here): each event is written to the log, tag
// FirebaseAnalytics, with its parameters.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

	fun logEvent(name: String, params: Bundle?) {
		val values = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }
		Log.i(TAG, "$name($values)")
	}

	companion object {
		const val TAG = "FirebaseAnalytics"

		/**
		 * A new instance each call; the real one is shared.
		 */
		fun getInstance(context: Context) = FirebaseAnalytics()
	}
}
