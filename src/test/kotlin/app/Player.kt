package app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.loading.BaseScreen
import app.loading.LoadingScreen2
import app.main.MainGame
import com.badlogic.gdx.Gdx
import device.Device
import device.Start
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Runs each test in a sandbox of its own, as a fresh app process: the game keeps state in companions. */
class FreshApp(testClass: Class<*>) : RobolectricTestRunner(testClass) {
	/**
	 * A package name unique to each test method gives Robolectric a different instrumentation
	 * configuration, so no sandbox is reused between methods.
	 */
	override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
		InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
			.addInstrumentedPackage("fresh.${method.declaringClass.name}.${method.name}").build()
}

/** The wide buttons at x 18 and y 60, 32 and 4, and the chest. */
const val TOP = 72f
const val MIDDLE = 44f
const val BOTTOM = 16f
/**
 * Half of the 108-unit world width.
 */
const val CENTER = 54f

fun saved() = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)

/** Starts the app with these saved preferences and draws frames until the loading screen hands over. */
fun launch(vararg preferences: Pair<String, Any>): Device {
	val editor = saved().edit()
	for ((key, value) in preferences) {
		// Only Boolean and Int values are supported, and any other type fails the cast.
		if (value is Boolean) editor.putBoolean(key, value) else editor.putInt(key, value as Int)
	}
	// commit() writes at once, so the values are on disk before the app reads them at launch.
	editor.commit()
	val device = Device()
	var frames = 0
	// Gives up after 1000 frames, so a stuck loading screen returns instead of looping forever.
	while (screen() is LoadingScreen2 && frames++ < 1000) device.frame()
	return device
}

/** An earlier player: no chest, and the cash given. */
fun returning(cash: Int = 0, vararg preferences: Pair<String, Any>) =
	launch("IS_FIRST_LAUNCH" to false, "CASH" to cash, *preferences)

fun game() = Gdx.app.applicationListener as MainGame

fun screen() = game().screen

fun labels() = Start.labels(screen() as BaseScreen)

fun cashShown() = Start.texts(LoadingScreen2.stageUIText)

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

/**
 * The network taken away by the last setOnline(false), restored by setOnline(true).
 */
private var network: NetworkInfo? = null

fun setOnline(online: Boolean) {
	val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	// Keeps the active network before clearing it, so coming back online restores the same one.
	if (!online) network = connectivity.activeNetworkInfo
	shadowOf(connectivity).setActiveNetworkInfo(if (online) network else null)
}
