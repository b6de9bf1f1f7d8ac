/*
 * Connects the libGDX game to Android services. It hosts the game view under a top banner, loads
 * and shows four kinds of full-screen ads, runs the in-app purchase that turns ads off, logs
 * analytics events, and downloads or copies a map file for each tier and hands it to another app.
 * Most GameController methods switch to the UI thread and pass the work to private companion
 * helpers, which take the launcher as a parameter and change its private state. Loaded ad objects,
 * their loading flags and the one-shot skipNextAd flag are shared: loaders fill them from SDK
 * callbacks and the show methods use them up and clear them. Tier, cash, price and adEnabled live
 * on LoadingScreen2 and are both read and written here. loadAds relies on the banner that onCreate
 * creates, and setupBilling must run before any purchase call, because it sets billingClient.
 */
package com.veltetec.housemapsmcpe

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.utils.GdxRuntimeException
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import app.control.GameController
import app.loading.ChestRewardScreen
import app.loading.DownloadScreen
import app.loading.LoadingScreen2
import app.loading.ShopScreen
import app.loading.BaseScreen
import app.main.MainGame
import app.strings.MessageKey
import app.ui.CashHeader
import java.io.FileNotFoundException

/**
 * Implements PurchasesUpdatedListener because setupBillingClient registers this activity as the
 * billing client's listener, so purchase results come back to onPurchasesUpdated.
 */
class AndroidLauncher : AndroidApplication(), GameController, PurchasesUpdatedListener {
    /**
     * Latest download percentage, 0 to 100. onDownloadProgress writes it, and the stall check in
     * downloadMap and deleteDownloadedMap read it.
     */
    private var downloadProgress = 0
    /**
     * Remote root for map downloads. downloadMap builds each map's remote path by appending the
     * tier's file name to it.
     */
    private val storageBaseUrl = "gs://storage-bucket.example/"
    /**
     * Ad unit ids are passed to the matching load calls in the companion. The banner id goes onto
     * the AdView in onCreate instead.
     */
    private val rewardedInterstitialAdUnitId = "ca-app-pub-0000000000000000/0000000001"
    private val interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002"
    private val watchAdUnitId = "ca-app-pub-0000000000000000/0000000003"
    private val tripleAdUnitId = "ca-app-pub-0000000000000000/0000000004"
    private val bannerAdUnitId = "ca-app-pub-0000000000000000/0000000005"

    /**
     * Set by initFirebaseServices during onCreate. The logging methods catch the exception that
     * reading it earlier would raise.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var firebaseStorage: FirebaseStorage
    /**
     * Built in setupBillingClient. Querying purchases or launching a purchase before setupBilling
     * has run throws, because the field is still unset.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Created in loadAds and reused by every ad load, so no load may start before loadAds has run.
     */
    private lateinit var adRequest: AdRequest
    private lateinit var appLayout: RelativeLayout
    private lateinit var appView: View
    private lateinit var layoutParams: RelativeLayout.LayoutParams
    /**
     * Created and placed in onCreate, and only loaded later, by loadBannerAd.
     */
    private lateinit var bannerAd: AdView

    /**
     * Each holds a loaded full-screen ad, or null while none is ready. The show paths set it back
     * to null once it has shown, because a loaded ad is shown only once, and then start loading a
     * new one.
     */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var watchAd: RewardedAd? = null
    private var tripleAd: RewardedAd? = null

    /**
     * Maps product id to details. onSkuDetailsResponse fills it, and launchRemoveAdsPurchase does
     * nothing while it is empty.
     */
    private val skuDetailsMap: MutableMap<String, SkuDetails> = HashMap()
    /**
     * One-shot flag that skips the next interstitial-type ad. It starts as true, so the first
     * screen switch or map open after launch shows no ad. Showing an ad sets it again, so when ads
     * are loaded they appear on every second chance.
     */
    private var skipNextAd = true
    /**
     * True from the start of a rewarded load until its callback runs. The show methods check it so
     * they don't start a second load of the same ad.
     */
    private var watchAdLoading = false
    private var tripleAdLoading = false
    /**
     * True once a load attempt has finished, whether it succeeded or failed. isAdReady combines
     * the two done flags.
     */
    private var watchAdLoadDone = false
    private var tripleAdLoadDone = false

    /**
     * Relative path that Gdx.files.external resolves against the external storage root. For tier 3
     * it gives "Download/house_map_3.mcworld". The download, copy, delete and open steps all use
     * this path, so they all work on the same file.
     */
    override fun getMapPath(): String {
        return Environment.DIRECTORY_DOWNLOADS + "/house_map_" + LoadingScreen2.tier + ".mcworld"
    }

    /**
     * Logs a check_like analytics event. Any Exception is swallowed, including the one raised when
     * firebaseAnalytics is read before initFirebaseServices set it, so a logging failure does not
     * reach the game.
     */
    override fun logLike(isLiked: Boolean) {
        try {
            val params = Bundle()
            params.putBoolean("is_liked", isLiked)
            firebaseAnalytics.logEvent("check_like", params)
        } catch (_: Exception) {
        }
    }

    /**
     * Runs on the UI thread because the purchase flow is launched against this activity. Nothing
     * happens until the product details have arrived.
     */
    override fun buyRemoveAds() {
        runOnUiThread {
            launchRemoveAdsPurchase(this@AndroidLauncher)
        }
    }

    /**
     * Logs the rating the player gave. Failures are swallowed, as in logLike.
     */
    override fun logRating(rating: Int) {
        try {
            val params = Bundle()
            params.putInt("rating", rating)
            firebaseAnalytics.logEvent("check_rating", params)
        } catch (_: Exception) {
        }
    }

    /**
     * Logs which store link was chosen, passed as an int. Failures are swallowed.
     */
    override fun logGooglePlay(app: Int) {
        try {
            val params = Bundle()
            params.putInt("app", app)
            firebaseAnalytics.logEvent("google_play", params)
        } catch (_: Exception) {
        }
    }

    /**
     * Shows the shop's rewarded ad on the UI thread, or starts loading one if none is ready.
     */
    override fun showWatchAd(mainGame: MainGame) {
        runOnUiThread {
            showWatchAdNow(this@AndroidLauncher, mainGame)
        }
    }

    /**
     * Removes a partly written local map after a stalled download. A file whose progress reached
     * 100 percent is kept, so a finished download survives a late check. Exceptions from resolving
     * the path are swallowed.
     */
    fun deleteDownloadedMap() {
        try {
            if (downloadProgress != 100) {
                Gdx.files.external(this@AndroidLauncher.getMapPath()).file().delete()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the shared AdRequest first, because every loader reads it. The first-launch reward ad
     * is loaded only on a first launch. Otherwise its load is marked done at once, so isAdReady
     * then waits only on the shop ad. Each request goes through runOnUiThread before calling the
     * ad SDK.
     */
    override fun loadAds() {
        adRequest = AdRequest.Builder().build()
        if (LoadingScreen2.firstLaunch) requestTripleAd() else tripleAdLoadDone = true
        requestRewardedInterstitialAd()
        requestInterstitialAd()
        requestWatchAd()
        requestBannerAd()
    }

    /**
     * Copies the map shipped with the app instead of downloading it. On Android 6.0 and later the
     * storage write permission comes first. If it is denied, the code only asks for it with
     * request code 1 and does not try the copy in this call, so the player has to start again
     * after granting it.
     */
    override fun openBundledMap(mainGame: MainGame) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            } else {
                copyMapToMinecraft(this@AndroidLauncher, mainGame)
            }
        } else {
            copyMapToMinecraft(this@AndroidLauncher, mainGame)
        }
    }

    /**
     * Billing sends purchase results here. They are handled on the UI thread: each completed
     * purchase is acknowledged, and a successful acknowledgement turns ads off.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        runOnUiThread {
            handlePurchases(billingResult, purchases, this@AndroidLauncher)
        }
    }

    /**
     * Shows a long toast. It is posted to the UI thread so that download, billing and game
     * callbacks can all report messages through it.
     */
    override fun logMessage(message: String) {
        runOnUiThread {
            showToastOnUi(this@AndroidLauncher, message)
        }
    }

    /**
     * Builds and connects the billing client on the UI thread. This also initializes the mobile
     * ads SDK.
     */
    override fun setupBilling() {
        runOnUiThread {
            setupBillingClient(this@AndroidLauncher)
        }
    }

    /**
     * Screen changes go through here so that an interstitial can run first. The target screen is
     * set when the ad is dismissed or fails to show, or at once when no ad is shown.
     */
    override fun switchScreen(mainGame: MainGame, baseScreen: BaseScreen) {
        runOnUiThread {
            showInterstitialForScreen(this@AndroidLauncher, mainGame, baseScreen)
        }
    }

    /**
     * When the device reports landscape, portrait is forced two seconds later and a toast tells
     * the player to shake the screen. Once requestedOrientation is set to portrait, the activity
     * stays in portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Handler(Looper.getMainLooper())
                .postDelayed(
                    { setPortraitOrientation(this@AndroidLauncher) },
                    2000
                )
            logMessage("Please shake the screen!")
        }
    }

    /**
     * Configures libGDX with the motion sensors off, immersive mode on and a wake lock held, then
     * builds the view tree. initFirebase runs before MainGame is created. onCreate runs on the UI
     * thread, so runOnUiThread runs it at once, and the Firebase fields are set before the game
     * can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = AndroidApplicationConfiguration()
        config.useAccelerometer = false
        config.useCompass = false
        config.useGyroscope = false
        config.useRotationVectorSensor = false
        config.useImmersiveMode = true
        config.useWakelock = true
        initFirebase()
        appView = initializeForView(MainGame(this), config)
        // The game view fills the whole layout. The banner is added after it, so it is drawn over
        // the top edge of the game instead of shrinking the game view.
        appLayout = RelativeLayout(this)
        appLayout.addView(
            appView,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // The banner is only configured and placed here. The ad request it needs is built later in
        // loadAds, which then loads it.
        bannerAd = AdView(this)
        bannerAd.adUnitId = bannerAdUnitId
        bannerAd.setAdSize(AdSize.i)
        appLayout.addView(bannerAd, layoutParams)
        setContentView(appLayout)
    }

    /**
     * Downloads the tier's map from Firebase Storage straight to the local map path and shows the
     * progress on the download screen. On success the map is opened through openMap. On failure or
     * cancellation a toast appears and the game returns to the maps screen. An error during setup,
     * such as an unset storage field, becomes a toast.
     */
    override fun downloadMap(mainGame: MainGame) {
        try {
            var lastProgress = 0
            val downloadTask = firebaseStorage
                .getReferenceFromUrl(
                    storageBaseUrl +
                            "/map_" + LoadingScreen2.tier +
                            MAP_FORMAT
                )
                .getFile(Gdx.files.external(this@AndroidLauncher.getMapPath()).file())
            // The stall check runs on the main looper every DOWNLOAD_CHECK_PERIOD. It reads
            // downloadProgress, which the progress listener updates.
            val handler = Handler(Looper.getMainLooper())
            // Cancels the download when the progress has not moved since the last check
            val progressCheck: Runnable = object : Runnable {
                override fun run() {
                    // Example: the 10 s check sees 35 while lastProgress is 0, so it stores 35 and
                    // checks again. If the 20 s check still sees 35, the task is cancelled. A
                    // download that reports no progress within the first 10 s is cancelled at the
                    // first check. At 100 percent the check never cancels.
                    if (downloadProgress == lastProgress &&
                        downloadProgress != MAX_PROGRESS
                    ) {
                        // After the task is cancelled and the partial file deleted, the canceled
                        // listener registered below reports the failure and leaves the download
                        // screen.
                        downloadTask.cancel()
                        deleteDownloadedMap()
                        logMessage("Check your Internet connection.")
                    } else {
                        lastProgress = downloadProgress
                        handler.postDelayed(this, DOWNLOAD_CHECK_PERIOD)
                    }
                }
            }
            // Reset before any check runs. Otherwise a 100 left over from an earlier download
            // would keep this one from ever being cancelled, and deleteDownloadedMap would keep
            // its partial file.
            downloadProgress = 0
            downloadTask.addOnSuccessListener { taskSnapshot: FileDownloadTask.TaskSnapshot ->
                onDownloadComplete(this@AndroidLauncher, mainGame, taskSnapshot)
            }.addOnProgressListener { taskSnapshot: FileDownloadTask.TaskSnapshot ->
                onDownloadProgress(this@AndroidLauncher, taskSnapshot)
            }.addOnCanceledListener {
                onDownloadFailed(this@AndroidLauncher, mainGame)
            }.addOnFailureListener {
                onDownloadFailed(this@AndroidLauncher, mainGame)
            }
            // The first check runs one full period after the task starts.
            handler.postDelayed(progressCheck, DOWNLOAD_CHECK_PERIOD)
        } catch (e: Exception) {
            logMessage(e.toString())
        }
    }

    /**
     * Switches to the UI thread, because the permission request is shown by this activity.
     */
    override fun requestStoragePermission() {
        runOnUiThread {
            requestStoragePermissionNow(this@AndroidLauncher)
        }
    }

    /**
     * Opens the map, possibly after an ad. On Android 6.0 and later this needs the write
     * permission, which ensureStorageThenOpenMap checks first.
     */
    override fun openMap(mainGame: MainGame) {
        runOnUiThread { ensureStorageThenOpenMap(this@AndroidLauncher) }
    }

    /**
     * Shows the first-launch reward ad on the UI thread, or starts loading it if none is ready.
     */
    override fun showTripleAd(mainGame: MainGame) {
        runOnUiThread {
            showTripleAdForScreen(this@AndroidLauncher, mainGame)
        }
    }

    /**
     * Offline devices report ready at once, since no ad will load. Online, both rewarded loads
     * must have finished, whether they succeeded or failed. Example: on a launch that is not the
     * first, tripleAdLoadDone is already true, so readiness follows watchAdLoadDone alone.
     */
    override fun isAdReady(): Boolean
            = (tripleAdLoadDone && watchAdLoadDone) || !isOnline()

    /**
     * Maps each game-side MessageKey to its Android string resource through
     * Context.getString(Int). The when is an expression with no else, so every MessageKey value
     * needs a branch: adding a key means adding a resource and a line here.
     */
    override fun getString(key: MessageKey): String = when (key) {
        MessageKey.TITLE -> getString(R.string.title)
        MessageKey.LOADING -> getString(R.string.loading)
        MessageKey.MAPS -> getString(R.string.maps)
        MessageKey.SHOP -> getString(R.string.shop)
        MessageKey.MORE -> getString(R.string.more)
        MessageKey.BACK -> getString(R.string.back)
        MessageKey.CANCEL -> getString(R.string.cancel)
        MessageKey.LATER -> getString(R.string.later)
        MessageKey.YES -> getString(R.string.yes)
        MessageKey.NO -> getString(R.string.no)
        MessageKey.DOWNLOAD -> getString(R.string.download)
        MessageKey.UNLOCK -> getString(R.string.unlock)
        MessageKey.DESCRIPTION -> getString(R.string.description)
        MessageKey.WATCH -> getString(R.string.watch)
        MessageKey.BUY -> getString(R.string.buy)
        MessageKey.RATE -> getString(R.string.rate)
        MessageKey.CLAIM -> getString(R.string.claim)
        MessageKey.TRIPLE -> getString(R.string.triple)
        MessageKey.SHOW_REWARD -> getString(R.string.show_reward)
        MessageKey.OPEN_CHEST -> getString(R.string.open_chest)
        MessageKey.CLAIM_REWARD -> getString(R.string.claim_reward)
        MessageKey.TRIPLE_REWARD -> getString(R.string.triple_reward)
        MessageKey.NOT_ENOUGH -> getString(R.string.not_enough)
        MessageKey.TO_UNLOCK -> getString(R.string.to_unlock)
        MessageKey.TO_DISABLE -> getString(R.string.to_disable)
        MessageKey.TO_LIKE -> getString(R.string.to_like)
        MessageKey.TO_RATE -> getString(R.string.to_rate)
        MessageKey.MORE_APP -> getString(R.string.more_app)
        MessageKey.DESCRIPTION_1 -> getString(R.string.description_1)
        MessageKey.DESCRIPTION_2 -> getString(R.string.description_2)
        MessageKey.DESCRIPTION_3 -> getString(R.string.description_3)
        MessageKey.DESCRIPTION_4 -> getString(R.string.description_4)
        MessageKey.DESCRIPTION_5 -> getString(R.string.description_5)
        MessageKey.DESCRIPTION_6 -> getString(R.string.description_6)
        MessageKey.DESCRIPTION_7 -> getString(R.string.description_7)
        MessageKey.DESCRIPTION_8 -> getString(R.string.description_8)
        MessageKey.DESCRIPTION_9 -> getString(R.string.description_9)
        MessageKey.DESCRIPTION_10 -> getString(R.string.description_10)
        MessageKey.DESCRIPTION_11 -> getString(R.string.description_11)
        MessageKey.DESCRIPTION_12 -> getString(R.string.description_12)
        MessageKey.DESCRIPTION_13 -> getString(R.string.description_13)
        MessageKey.DESCRIPTION_14 -> getString(R.string.description_14)
        MessageKey.DESCRIPTION_15 -> getString(R.string.description_15)
        MessageKey.DESCRIPTION_16 -> getString(R.string.description_16)
        MessageKey.DESCRIPTION_17 -> getString(R.string.description_17)
        MessageKey.DESCRIPTION_18 -> getString(R.string.description_18)
        MessageKey.DESCRIPTION_19 -> getString(R.string.description_19)
        MessageKey.DESCRIPTION_20 -> getString(R.string.description_20)
        MessageKey.DESCRIPTION_21 -> getString(R.string.description_21)
        MessageKey.DESCRIPTION_22 -> getString(R.string.description_22)
        MessageKey.DESCRIPTION_23 -> getString(R.string.description_23)
        MessageKey.DESCRIPTION_24 -> getString(R.string.description_24)
    }

    /**
     * On Android 10 and later it reads the capabilities of the active network. No active network,
     * or none of the Wi-Fi, Ethernet or cellular transports, counts as offline. The check is by
     * transport type only. Older versions use the network-info API, which also counts a connection
     * that is still being set up.
     */
    override fun isOnline(): Boolean {
        val internetChecker = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities = internetChecker.getNetworkCapabilities(
                internetChecker.activeNetwork
            )
                ?: return false
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        val network = internetChecker.activeNetworkInfo
        return network != null && network.isConnectedOrConnecting
    }

    /**
     * Synchronous query of the in-app purchases the billing client knows about. The returned list
     * may be null.
     */
    private fun queryInappPurchases(): List<Purchase>? {
        return billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList
    }

    /**
     * Asks only for the remove_ads product. The reply arrives later in onSkuDetailsResponse, which
     * fills skuDetailsMap.
     */
    private fun querySkuDetails() {
        billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder()
                .setSkusList(listOf("remove_ads"))
                .setType(BillingClient.SkuType.INAPP)
                .build()
        ) { billingResult: BillingResult?, list: MutableList<SkuDetails>? ->
            onSkuDetailsResponse(this@AndroidLauncher, billingResult, list)
        }
    }

    /**
     * Writes the ad switch to the stored preferences and flushes them, then clears the in-memory
     * flag that every show path checks. Ads therefore stop in the current session as well as being
     * recorded.
     */
    private fun disableAds() {
        val preferences = LoadingScreen2.preferences
        preferences.putBoolean(IS_AD_ENABLED, false)
        preferences.flush()
        LoadingScreen2.adEnabled = false
    }

    /**
     * Adds the reward amount to the cash, refreshes the header label and saves the total. Example:
     * cash 30 and a reward of 20 give 50, both on screen and in storage.
     */
    private fun addReward(reward: RewardItem) {
        val preferences = LoadingScreen2.preferences
        LoadingScreen2.cash += reward.amount
        CashHeader.cashLabel.setText(LoadingScreen2.cash.toString())
        preferences.putInteger(CASH, LoadingScreen2.cash)
        preferences.flush()
    }

    /**
     * Only completed purchases that are not yet acknowledged are sent for acknowledgement. Pending
     * and already acknowledged purchases are skipped here. Ads are turned off only from the
     * acknowledgement callback, and a null purchase throws.
     */
    private fun acknowledgePurchase(purchase: Purchase?) {
        if (purchase!!.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                ) { result: BillingResult ->
                    onPurchaseAcknowledged(
                        this,
                        result
                    )
                }
            }
        }
    }

    /**
     * Each request helper runs its loader on the UI thread, where the ad SDK load and show calls
     * are made.
     */
    private fun requestBannerAd() {
        runOnUiThread {
            loadBannerAd(this@AndroidLauncher)
        }
    }

    /**
     * Loader for the first-launch reward ad. On the chest screen it also hides the triple button
     * while the ad loads.
     */
    private fun requestTripleAd() {
        runOnUiThread {
            loadTripleAd(this@AndroidLauncher)
        }
    }

    private fun requestInterstitialAd() {
        runOnUiThread {
            loadInterstitialAd(this@AndroidLauncher)
        }
    }

    private fun requestWatchAd() {
        runOnUiThread {
            loadWatchAd(this@AndroidLauncher)
        }
    }

    private fun requestRewardedInterstitialAd() {
        runOnUiThread {
            loadRewardedInterstitialAd(this@AndroidLauncher)
        }
    }

    private fun initFirebase() {
        runOnUiThread {
            initFirebaseServices(this@AndroidLauncher)
        }
    }

    /**
     * Logs which tier was opened. openDownloadedMap calls it only after the viewing activity has
     * been started.
     */
    private fun logMapDownload(tier: Int) {
        try {
            val params = Bundle()
            params.putInt("map_number", tier)
            firebaseAnalytics.logEvent("map_download", params)
        } catch (_: Exception) {
        }
    }

    /**
     * The helpers live in the companion and take the launcher as a parameter. Because they are
     * inside the class, they can read and write its private fields, which is how the ad and
     * billing callbacks update shared state.
     */
    companion object {
        private const val IS_AD_ENABLED = "IS_AD_ENABLED"
        private const val CASH = "CASH"
        private const val MAP_FORMAT = ".mcworld"
        /**
         * Percent at which the stall check stops cancelling, and at which deleteDownloadedMap
         * keeps the file.
         */
        private const val MAX_PROGRESS = 100
        /**
         * Period of the stall check in milliseconds, which is 10 seconds.
         */
        private const val DOWNLOAD_CHECK_PERIOD: Long = 10000

        private fun getInappPurchases(androidLauncher: AndroidLauncher): List<Purchase>?  {
            return androidLauncher.queryInappPurchases()
        }

        /**
         * Hands the local map file to whichever app handles its MIME type. Above Android 6.0 the
         * file is shared through the app's FileProvider authority, because file URIs passed to
         * other apps throw on Android 7.0 and later. Older versions use a plain file URI.
         */
        private fun openDownloadedMap(androidLauncher: AndroidLauncher) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val file = Gdx.files.external(androidLauncher.getMapPath()).file()
                val fileUri: Uri
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(
                        androidLauncher,
                        "com.veltetec.housemapsmcpe.fileprovider",
                        file
                    )
                } else {
                    fileUri = Uri.fromFile(file)
                }

                intent.setDataAndType(fileUri, "application/minecraft")
                // Assigning the flags replaces any existing ones, leaving only the read grant the
                // receiving app needs for the content URI.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                androidLauncher.startActivity(intent)
                // Log map download information to Firebase
                androidLauncher.logMapDownload(LoadingScreen2.tier)
                // Set only after startActivity has returned, so when no app can open the map,
                // mapOpened keeps its old value.
                LoadingScreen2.mapOpened = true
            } catch (ignored: ActivityNotFoundException) {
                androidLauncher.logMessage("Minecraft not found!")
            } catch (ignored: FileNotFoundException) {
                androidLauncher.logMessage("Permission denied!")
                // Application doesn't have required permission yet, requesting it
                androidLauncher.requestStoragePermission()
            } catch (e: Exception) {
                androidLauncher.logMessage(e.toString())
            }
        }

        private fun loadSkuDetails(androidLauncher: AndroidLauncher) {
            androidLauncher.querySkuDetails()
        }

        /**
         * Shows a rewarded interstitial before opening the map. The map opens whether the ad is
         * dismissed or fails to show, and any reward earned during the ad is added to the cash.
         */
        private fun showInterstitialAndOpenMap(androidLauncher: AndroidLauncher) {
            // skipNextAd acts as a one-time skip. When it is set, the ad is skipped and the flag
            // cleared, so the next map open or screen switch can show one. This flag is shared
            // with showInterstitialForScreen.
            if (!LoadingScreen2.adEnabled || androidLauncher.skipNextAd) {
                androidLauncher.skipNextAd = false
                openDownloadedMap(androidLauncher)
                return
            }
            // When an ad is ready, its callbacks take over opening the map. When none is ready,
            // the map opens now and a load starts for the next time.
            if (androidLauncher.rewardedInterstitialAd != null) {
                androidLauncher.rewardedInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        private fun openAfterAd() {
                            openDownloadedMap(androidLauncher)
                            androidLauncher.requestRewardedInterstitialAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            openAfterAd()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            openAfterAd()
                        }

                        // The ad has been used: the reference is dropped and the skip flag is set,
                        // so the next map open or screen switch shows no ad.
                        override fun onAdShowedFullScreenContent() {
                            androidLauncher.skipNextAd = true
                            androidLauncher.rewardedInterstitialAd = null
                        }
                    }
                // The reward callback adds the earned amount through addReward, the same as the
                // shop ad.
                androidLauncher.rewardedInterstitialAd?.show(
                    androidLauncher
                ) { rewardItem: RewardItem -> handleAdReward(androidLauncher, rewardItem) }
            } else {
                openDownloadedMap(androidLauncher)
                androidLauncher.requestRewardedInterstitialAd()
            }
        }

        private fun disableAdsAction(androidLauncher: AndroidLauncher) {
            androidLauncher.disableAds()
        }

        private fun handleAdReward(androidLauncher: AndroidLauncher, rewardItem: RewardItem) {
            androidLauncher.addReward(rewardItem)
        }

        private fun setSkipNextAd(androidLauncher: AndroidLauncher, skipNextAd: Boolean) {
            androidLauncher.skipNextAd = skipNextAd
        }

        /**
         * The setters below let the ad callbacks write the launcher's ad references and loading
         * flags.
         */
        private fun setTripleAd(
            androidLauncher: AndroidLauncher,
            rewardedAd: RewardedAd?
        ) {
            androidLauncher.tripleAd = rewardedAd
        }

        private fun setTripleAdLoadDone(androidLauncher: AndroidLauncher, isReady: Boolean) {
            androidLauncher.tripleAdLoadDone = isReady
        }

        private fun setTripleAdLoading(androidLauncher: AndroidLauncher, isLoading: Boolean) {
            androidLauncher.tripleAdLoading = isLoading
        }

        private fun setInterstitialAd(androidLauncher: AndroidLauncher, interstitialAd: InterstitialAd?) {
            androidLauncher.interstitialAd = interstitialAd
        }

        private fun setWatchAd(
            androidLauncher: AndroidLauncher,
            watchAd: RewardedAd?
        ) {
            androidLauncher.watchAd = watchAd
        }

        private fun setWatchAdLoadDone(androidLauncher: AndroidLauncher, isReady: Boolean) {
            androidLauncher.watchAdLoadDone = isReady
        }

        private fun setWatchAdLoading(androidLauncher: AndroidLauncher, isLoading: Boolean) {
            androidLauncher.watchAdLoading = isLoading
        }

        private fun setRewardedInterstitialAd(
            androidLauncher: AndroidLauncher,
            rewardedInterstitialAd: RewardedInterstitialAd?
        ) {
            androidLauncher.rewardedInterstitialAd = rewardedInterstitialAd
        }

        private fun showScreenAfterAd(mainGame: MainGame, baseScreen: BaseScreen) {
            showScreen(mainGame, baseScreen)
        }

        /**
         * Both paths end in openMap, so a copied bundled map is opened the same way as a
         * downloaded one, after the same permission check and possible ad.
         */
        private fun copyMapToMinecraft(androidLauncher: AndroidLauncher, mainGame: MainGame) {
            // Copy the bundled map to external storage, then open it
            try {
                // Inside apply, this is the external handle, so copyTo writes the bundled asset to
                // the map path and overwrites any file already there.
                Gdx.files.external(androidLauncher.getMapPath()).apply {
                    Gdx.files.internal("maps/map_" + LoadingScreen2.tier + MAP_FORMAT)
                        .copyTo(this)
                }
                androidLauncher.openMap(mainGame)
            } catch (ignored: FileNotFoundException) {
                androidLauncher.logMessage("Permission denied!")
                androidLauncher.requestStoragePermission()
            } catch (e: GdxRuntimeException) {
                androidLauncher.logMessage(e.toString())
                androidLauncher.requestStoragePermission()
            }
        }

        /**
         * Success path of the download: the written file is opened just like a copied bundled map.
         */
        private fun onDownloadComplete(
            androidLauncher: AndroidLauncher,
            mainGame: MainGame,
            taskSnapshot: FileDownloadTask.TaskSnapshot?
        ) {
            androidLauncher.openMap(mainGame)
        }

        /**
         * Converts bytes to a whole percent with float math, then truncates. 512 of 2048 bytes
         * gives 25, and 999 of 1000 gives 99, so 100 appears only once every byte has arrived. The
         * label shows the localized loading text above the percent.
         */
        private fun onDownloadProgress(
            androidLauncher: AndroidLauncher,
            taskSnapshot: FileDownloadTask.TaskSnapshot?
        ) {
            androidLauncher.downloadProgress =
                (taskSnapshot!!.bytesTransferred * 100.0f / taskSnapshot.totalByteCount).toInt()
            DownloadScreen.loadingLabel.setText(
                "${androidLauncher.getString(MessageKey.LOADING)}\n${androidLauncher.downloadProgress}%"
            )
        }

        /**
         * Shared by the failure and cancellation listeners. It leaves the download screen for the
         * maps screen.
         */
        private fun onDownloadFailed(androidLauncher: AndroidLauncher, mainGame: MainGame) {
            androidLauncher.logMessage("Download failed. Please try again.")
            mainGame.setScreen(LoadingScreen2.mapsScreen)
        }

        /**
         * Only an OK acknowledgement turns ads off. Any other result, or a null one, leaves them
         * on.
         */
        private fun onPurchaseAcknowledged(
            androidLauncher: AndroidLauncher,
            billingResult: BillingResult?
        ) {
            if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                androidLauncher.disableAds()
            }
        }

        /**
         * Initializes the mobile ads SDK too. The client is built with this activity as its
         * purchase listener and with pending purchases enabled, then connected. Once setup returns
         * OK, it starts the product query in the background and checks existing purchases
         * synchronously.
         */
        private fun setupBillingClient(androidLauncher: AndroidLauncher) {
            MobileAds.initialize(androidLauncher.applicationContext)
            androidLauncher.billingClient = BillingClient.newBuilder(androidLauncher)
                .setListener(androidLauncher)
                .enablePendingPurchases()
                .build()
            androidLauncher.billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    try {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            loadSkuDetails(androidLauncher)
                            val purchases = getInappPurchases(androidLauncher)
                            // Only the first purchase and its first product id are checked. If
                            // that is a completed remove_ads purchase, ads go off. A null list
                            // throws NullPointerException, which the catch below turns into the
                            // connection toast.
                            if (purchases!!.isNotEmpty() &&
                                purchases[0].skus[0] == "remove_ads" &&
                                purchases[0].purchaseState == Purchase.PurchaseState.PURCHASED
                            ) {
                                disableAdsAction(androidLauncher)
                            }
                        }
                    } catch (ignored: NullPointerException) {
                        androidLauncher.logMessage("Problem connecting to Google Play billing system.")
                    }
                }

                // A lost connection is only reported to the player with a toast.
                override fun onBillingServiceDisconnected() {
                    androidLauncher.logMessage("Problem connecting to Google Play billing system.")

                }
            })
        }

        /**
         * App Check is given the Play Integrity provider right after the default app is
         * initialized and before the analytics and storage instances are fetched.
         */
        private fun initFirebaseServices(androidLauncher: AndroidLauncher) {
            FirebaseApp.initializeApp(androidLauncher.context)
            FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
            androidLauncher.firebaseAnalytics =
                FirebaseAnalytics.getInstance(androidLauncher.context)
            androidLauncher.firebaseStorage = FirebaseStorage.getInstance()
        }

        /**
         * Does nothing until onSkuDetailsResponse has filled the map. Otherwise it launches the
         * purchase flow for remove_ads, whose result comes back through onPurchasesUpdated.
         */
        private fun launchRemoveAdsPurchase(androidLauncher: AndroidLauncher) {
            if (androidLauncher.skuDetailsMap.isNotEmpty()) {
                androidLauncher.billingClient.launchBillingFlow(
                    androidLauncher,
                    BillingFlowParams.newBuilder()
                        .setSkuDetails(androidLauncher.skuDetailsMap[("remove_ads")]!!)
                        .build()
                )
            }
        }

        /**
         * Loads the banner with the shared request, so loadAds must have built the request first.
         */
        private fun loadBannerAd(androidLauncher: AndroidLauncher) {
            androidLauncher.bannerAd.loadAd(androidLauncher.adRequest)
        }

        /**
         * The chest screen's widgets are changed only when LoadingScreen2.loadingDone is set, here
         * and in both callbacks. Whether the load succeeds or fails, it ends with the button
         * visible again.
         */
        private fun loadTripleAd(androidLauncher: AndroidLauncher) {
            RewardedAd.load(
                androidLauncher,
                androidLauncher.tripleAdUnitId,
                androidLauncher.adRequest,
                object : RewardedAdLoadCallback() {
                    // A failed load still counts as done for isAdReady. The button now offers a
                    // refresh, and the reward label shows the failure text.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        setTripleAdLoadDone(androidLauncher, true)
                        setTripleAdLoading(androidLauncher, false)
                        setTripleAd(androidLauncher, null)
                        if (LoadingScreen2.loadingDone) {
                            ChestRewardScreen.tripleButton.isVisible = true
                            ChestRewardScreen.tripleButton.setText(
                                androidLauncher.getString(R.string.refresh)
                            )
                            ChestRewardScreen.rewardLabel.setText(
                                androidLauncher.getString(R.string.ads_failed)
                            )
                        }
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        setTripleAdLoadDone(androidLauncher, true)
                        setTripleAdLoading(androidLauncher, false)
                        setTripleAd(androidLauncher, rewardedAd)
                        if (LoadingScreen2.loadingDone) {
                            ChestRewardScreen.tripleButton.isVisible = true
                            ChestRewardScreen.tripleButton.setText(
                                androidLauncher.getString(R.string.triple)
                            )
                            ChestRewardScreen.rewardLabel.setText(
                                androidLauncher.getString(R.string.triple_reward)
                            )
                        }
                    }
                })
            // Set right after the load starts. load returns at once, and the callback clears the
            // flag later.
            androidLauncher.tripleAdLoading = true
            if (LoadingScreen2.loadingDone) {
                ChestRewardScreen.tripleButton.isVisible = false
                ChestRewardScreen.rewardLabel.setText(androidLauncher.getString(R.string.ads_loading))
            }
        }

        /**
         * Only stores or clears the interstitial. No screen widgets or loading flags depend on
         * this load.
         */
        private fun loadInterstitialAd(androidLauncher: AndroidLauncher) {
            InterstitialAd.load(
                androidLauncher,
                androidLauncher.interstitialAdUnitId,
                androidLauncher.adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        setInterstitialAd(androidLauncher, null)
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        setInterstitialAd(androidLauncher, ad)
                    }
                })
        }

        /**
         * Same pattern as loadTripleAd, applied to the shop's watch button and its missing-cash
         * label.
         */
        private fun loadWatchAd(androidLauncher: AndroidLauncher) {
            RewardedAd.load(
                androidLauncher,
                androidLauncher.watchAdUnitId,
                androidLauncher.adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        setWatchAdLoadDone(androidLauncher, true)
                        setWatchAdLoading(androidLauncher, false)
                        setWatchAd(androidLauncher, null)
                        if (LoadingScreen2.loadingDone) {
                            ShopScreen.watchButton.isVisible = true
                            ShopScreen.watchButton.setText(
                                androidLauncher.getString(R.string.refresh)
                            )
                            ShopScreen.notEnoughLabel.setText(
                                androidLauncher.getString(R.string.ads_failed)
                            )
                        }
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        setWatchAdLoadDone(androidLauncher, true)
                        setWatchAdLoading(androidLauncher, false)
                        setWatchAd(androidLauncher, rewardedAd)
                        if (LoadingScreen2.loadingDone) {
                            ShopScreen.watchButton.isVisible = true
                            ShopScreen.watchButton.setText(
                                androidLauncher.getString(R.string.watch)
                            )
                            // The label shows how much cash is still missing. For example, price
                            // 50 and cash 30 give 20.
                            ShopScreen.notEnoughLabel.setText(
                                androidLauncher.getString(R.string.not_enough).format(
                                    (LoadingScreen2.price - LoadingScreen2.cash)
                                )
                            )
                        }
                    }
                })
            androidLauncher.watchAdLoading = true
            if (LoadingScreen2.loadingDone) {
                ShopScreen.watchButton.isVisible = false
                ShopScreen.notEnoughLabel.setText(
                    androidLauncher.getString(R.string.ads_loading)
                )
            }
        }

        /**
         * Only stores or clears the rewarded interstitial used before a map opens.
         */
        private fun loadRewardedInterstitialAd(androidLauncher: AndroidLauncher) {
            RewardedInterstitialAd.load(
                androidLauncher,
                androidLauncher.rewardedInterstitialAdUnitId,
                androidLauncher.adRequest,
                object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        setRewardedInterstitialAd(androidLauncher, null)
                    }

                    override fun onAdLoaded(ad: RewardedInterstitialAd) {
                        setRewardedInterstitialAd(androidLauncher, ad)
                    }
                })
        }

        private fun setPortraitOrientation(androidLauncher: AndroidLauncher) {
            androidLauncher.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /**
         * Purchases are acknowledged only when the update is OK and carries a list. Cancelled or
         * failed updates are dropped without a message.
         */
        private fun handlePurchases(
            billingResult: BillingResult,
            purchases: List<Purchase?>?,
            androidLauncher: AndroidLauncher
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    androidLauncher.acknowledgePurchase(purchase)
                }
            }
        }

        /**
         * Entries are keyed by product id, so a repeated reply overwrites the old entry. A null
         * result throws.
         */
        private fun onSkuDetailsResponse(
            androidLauncher: AndroidLauncher,
            billingResult: BillingResult?,
            skuDetailsList: MutableList<SkuDetails>?
        ) {
            if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (skuDetail in skuDetailsList) {
                    androidLauncher.skuDetailsMap[skuDetail.sku] = skuDetail
                }
            }
        }

        /**
         * Asks for the write permission only on Android 6.0 and later, and only while it is
         * denied. Otherwise it does nothing.
         */
        private fun requestStoragePermissionNow(androidLauncher: AndroidLauncher) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                androidLauncher.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    androidLauncher,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            }
        }

        private fun showToastOnUi(androidLauncher: AndroidLauncher, message: String) {
            Toast.makeText(androidLauncher, message, Toast.LENGTH_LONG).show()
        }

        /**
         * Does nothing once ads are disabled. With an ad loaded, its callbacks drop the used ad
         * when it shows and load a new one when it is dismissed, and the reward finishes the first
         * launch. Without one, a load starts unless one is already running.
         */
        private fun showTripleAdForScreen(androidLauncher: AndroidLauncher, mainGame: MainGame) {
            if (LoadingScreen2.adEnabled) {
                if (androidLauncher.tripleAd != null) {
                    androidLauncher.tripleAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                setTripleAd(androidLauncher, null)
                            }

                            override fun onAdDismissedFullScreenContent() {
                                requestTripleAdAction(androidLauncher)
                            }
                        }
                    androidLauncher.tripleAd?.show(
                        androidLauncher
                    ) { rewardItem: RewardItem ->
                        onFirstLaunchAdReward(androidLauncher, mainGame, rewardItem)
                    }
                } else {
                    if (!androidLauncher.tripleAdLoading) {
                        androidLauncher.requestTripleAd()
                    }
                }
            }
        }

        /**
         * Runs when the player earns the first-launch reward. It adds the cash and moves straight
         * to the main screen through setScreen instead of switchScreen. Clearing skipNextAd lets
         * the next switch show an interstitial.
         */
        private fun onFirstLaunchAdReward(
            androidLauncher: AndroidLauncher,
            mainGame: MainGame,
            rewardItem: RewardItem
        ) {
            androidLauncher.addReward(rewardItem)
            androidLauncher.skipNextAd = false
            // Saving that first launch is finished
            LoadingScreen2.preferences.putBoolean("IS_FIRST_LAUNCH", false)
            LoadingScreen2.preferences.flush()
            mainGame.setScreen(LoadingScreen2.mainScreen)
        }

        /**
         * Same skip rule and ad flow as showInterstitialAndOpenMap, but with a plain interstitial
         * and no reward. Example with an ad loaded each time: the first switch after launch is
         * skipped and clears the flag, the second shows an ad, which sets the flag, and the third
         * is skipped again.
         */
        private fun showInterstitialForScreen(
            androidLauncher: AndroidLauncher,
            mainGame: MainGame,
            baseScreen: BaseScreen
        ) {
            if (!LoadingScreen2.adEnabled || androidLauncher.skipNextAd) {
                androidLauncher.skipNextAd = false
                showScreen(mainGame, baseScreen)
                return
            }
            if (androidLauncher.interstitialAd != null) {
                androidLauncher.interstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            showScreenAfterAd(mainGame, baseScreen)
                            requestInterstitialAdAction(androidLauncher)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            showScreenAfterAd(mainGame, baseScreen)
                            requestInterstitialAdAction(androidLauncher)
                        }

                        override fun onAdShowedFullScreenContent() {
                            setSkipNextAd(androidLauncher, true)
                            setInterstitialAd(androidLauncher, null)
                        }
                    }
                androidLauncher.interstitialAd?.show(androidLauncher)
            } else {
                showScreen(mainGame, baseScreen)
                androidLauncher.requestInterstitialAd()
            }
        }

        private fun requestTripleAdAction(androidLauncher: AndroidLauncher) {
            androidLauncher.requestTripleAd()
        }

        private fun showScreen(mainGame: MainGame, baseScreen: BaseScreen) {
            mainGame.setScreen(baseScreen)
        }

        private fun requestInterstitialAdAction(androidLauncher: AndroidLauncher) {
            androidLauncher.requestInterstitialAd()
        }

        /**
         * Mirrors showTripleAdForScreen for the shop ad. Its reward goes to onWatchAdReward.
         */
        private fun showWatchAdNow(androidLauncher: AndroidLauncher, mainGame: MainGame) {
            if (LoadingScreen2.adEnabled) {
                if (androidLauncher.watchAd != null) {
                    androidLauncher.watchAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                setWatchAd(androidLauncher, null)
                            }

                            override fun onAdDismissedFullScreenContent() {
                                requestWatchAdAction(androidLauncher)
                            }
                        }
                    androidLauncher.watchAd?.show(
                        androidLauncher
                    ) { rewardItem: RewardItem ->
                        onWatchAdReward(androidLauncher, mainGame, rewardItem)
                    }
                } else {
                    if (!androidLauncher.watchAdLoading) {
                        androidLauncher.requestWatchAd()
                    }
                }
            }
        }

        private fun requestWatchAdAction(androidLauncher: AndroidLauncher) {
            androidLauncher.requestWatchAd()
        }

        private fun onWatchAdReward(
            androidLauncher: AndroidLauncher,
            mainGame: MainGame,
            rewardItem: RewardItem
        ) {
            androidLauncher.addReward(rewardItem)
            // A reward that brings cash up to the price moves the player straight to the unlock
            // screen. Otherwise the player stays on the shop.
            if (LoadingScreen2.cash >= LoadingScreen2.price) {
                // The rewarded ad never sets the skip flag. Clearing it here makes sure the next
                // screen switch can show an interstitial.
                androidLauncher.skipNextAd = false
                mainGame.setScreen(LoadingScreen2.unlockScreen)
            }
        }

        /**
         * Gate for opening the map. Without the permission it only asks for it and returns, so
         * opening must be started again after the permission is granted.
         */
        private fun ensureStorageThenOpenMap(androidLauncher: AndroidLauncher) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android versions lower than 6.0 Marshmallow don't need a runtime storage permission
                if (androidLauncher.checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    // Application doesn't have required permission yet, requesting it
                    ActivityCompat.requestPermissions(
                        androidLauncher,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                } else {
                    showInterstitialAndOpenMap(androidLauncher)
                }
            } else {
                showInterstitialAndOpenMap(androidLauncher)
            }
        }
    }
}
