// Stands in for libGDX's Color under its shrunk name q0.b_2.
package q0

typealias b_2 = com.badlogic.gdx.graphics.Color
