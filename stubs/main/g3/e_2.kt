// Stand-in for Firebase App Check under its shrunk name g3.e_2 (not served here).
package g3

class e_2 private constructor() {
	/** installAppCheckProviderFactory: with no server to attest to, nothing to do */
	fun e(factory: k3.a_2) {}

	companion object {
		/** getInstance */
		fun c() = e_2()
	}
}
