// Starts the app as Android does here: Robolectric builds AndroidLauncher on the device stand-in,
// frames are drawn until the loading screen hands over, and it prints what a player sees.
package device

import app.loading.LoadingScreen2
import app.main.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class Start {
	@Test
	fun start() {
		ShadowLog.stream = System.out
		val device = Device()
		val game = Gdx.app.applicationListener as MainGame
		var step = ""
		while (game.screen is LoadingScreen2) {
			val text = labels(game.screen as app.loading.BaseScreen).joinToString(" ")
			if (text != step) println("loading: ${text.replace('\n', ' ')}")
			step = text
			device.frame()
		}
		println(describe(game))
	}

	companion object {
		fun labels(screen: app.loading.BaseScreen) = texts(screen.stageText)

		fun texts(stage: Stage) = stage.actors.filterIsInstance<Label>().filter { it.isVisible }.map { it.text.toString() }

		/** The screen shown, its labels' texts and the cash header. */
		fun describe(game: MainGame) = "screen: ${game.screen.javaClass.simpleName}\n" +
			"labels: ${labels(game.screen as app.loading.BaseScreen)}\n" +
			"cash: ${texts(LoadingScreen2.stageUIText)}"
	}
}
