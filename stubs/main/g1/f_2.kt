// Stands in for libGDX's InputEvent under its shrunk name g1.f_2.
package g1

typealias f_2 = com.badlogic.gdx.scenes.scene2d.InputEvent
