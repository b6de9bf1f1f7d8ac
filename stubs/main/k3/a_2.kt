// Stand-in for Firebase App Check's Play Integrity provider factory under its shrunk name k3.a_2 (not served here).
package k3

class a_2 private constructor() {
	companion object {
		/** getInstance */
		fun b() = a_2()
	}
}
