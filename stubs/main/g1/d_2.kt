// Stands in for libGDX's EventListener under its shrunk name g1.d_2.
package g1

typealias d_2 = com.badlogic.gdx.scenes.scene2d.EventListener
