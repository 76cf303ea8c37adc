/*
 * Runs the app against the stub server for each test. Before a test it starts the stub and points
 * the API, file and image hosts at it through system properties. Afterwards it closes the
 * activity, drains the main thread and stops the stub. Helpers seed stored state, launch
 * MainActivity, walk into a book, find a screen's view model by reflection, and wait for
 * conditions while pumping the main looper and the effects dispatcher.
 */
package com.obrivel.readingtogether

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obrivel.readingtogether.di.AppModule
import com.obrivel.readingtogether.download.FILE_HOST_PROPERTY
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import com.obrivel.readingtogether.ui.main.MainActivity
import com.obrivel.readingtogether.util.BooleanPreferencesKey
import com.obrivel.readingtogether.util.BooleanPreferencesManager
import com.obrivel.readingtogether.util.UriUtil
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * The program as the host starts it, pointed at the stub server: a compose rule over whatever
 * activity is launched, and the stub, started and stopped around each test.
 */
class AppRule : TestRule {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Set anew in before, so each test gets a fresh stub.
     */
    lateinit var stub: StubServer
        private set
    // A standard test dispatcher queues what an effect resumes from another thread for the main
    // thread, as the app's own dispatcher does; the default unconfined one would run it in place.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val effects = StandardTestDispatcher()

    /**
     * Compose's effects run on the dispatcher above, so they advance only when waitUntil runs its
     * scheduler.
     */
    @OptIn(ExperimentalTestApi::class)
    val compose: ComposeTestRule = createEmptyComposeRule(effects)
    /**
     * Set by launch and closed in after; it stays null if the test never launched.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    private val server = object : ExternalResource() {
        override fun before() {
            stub = StubServer()
            // Set before any launch, so code that reads these properties during the test sees the
            // stub's address.
            System.setProperty(AppModule.API_BASE_URL_PROPERTY, stub.url)
            System.setProperty(FILE_HOST_PROPERTY, stub.url + "files/")
            System.setProperty(UriUtil.IMAGE_HOST_PROPERTY, stub.url + "images/")
        }

        override fun after() {
            scenario?.close()
            // Work still under way posts its results to the main thread; whatever is left queued
            // when the test ends is dropped, and Compose's dispatcher, waiting on it, would never
            // run again in a later test. So the main thread runs until it stays idle.
            var quiet = 0
            // Five checks in a row, 50 ms apart, must find the looper idle. One busy check resets
            // the count, so the loop ends only after at least 250 ms of quiet.
            while (quiet < 5) {
                Thread.sleep(50)
                val looper = shadowOf(Looper.getMainLooper())
                if (looper.isIdle) quiet++ else quiet = 0
                looper.idle()
            }
            stub.close()
        }
    }

    /**
     * The server is the outer rule: the stub and properties are ready before the compose rule
     * starts and are torn down only after it finishes.
     */
    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(server).around(compose).apply(base, description)

    /** Stores what an earlier run would have left: the privacy policy agreed to, and a token. */
    fun stored(agreed: Boolean = true, token: String = "") = runBlocking {
        // FIRST_LAUNCH holds the opposite of agreed, so agreed true stores false.
        BooleanPreferencesManager(context).saveBoolean(BooleanPreferencesKey.FIRST_LAUNCH, !agreed)
        UserInfoManager(context).saveString(UserInfoPreferencesKey.TOKEN, token)
    }

    /** A token the stub knows, as a login would have stored it. */
    fun loggedIn(mobile: String = "13800138000") = stored(token = stub.tokenFor(mobile))

    /** Starts logged in at Home, with no update to offer. */
    fun launchHome(): ActivityScenario<MainActivity> {
        loggedIn()
        stub.latestVersion = BuildConfig.VERSION_NAME
        // Waits for Home's title text before returning, so callers start on a drawn screen.
        return launch().also { waitForText("一起读绘本") }
    }

    /** From Home through the book list into a book, until its reading view shows the caption. */
    fun openBook(title: String, caption: String) {
        // Clicks the third clickable node in semantics order on Home, which this helper takes as
        // the way into the book list. A change to Home's layout moves it.
        compose.onAllNodes(hasClickAction())[2].performClick()
        waitForText(title)
        compose.onNodeWithText(title).performClick()
        waitForText(caption)
    }

    /**
     * The view model of the given class that a screen of the launched activity holds: navigation
     * keeps each destination's store in its NavControllerViewModel, in the activity's store.
     */
    fun <T : ViewModel> viewModel(type: Class<T>): T {
        var found: T? = null
        // Retries until a matching view model exists, since a destination's store fills only after
        // navigation. The !! below holds because waitUntil throws on timeout rather than
        // returning.
        waitUntil { found = heldViewModel(type); found != null }
        return found!!
    }

    @Suppress("RestrictedApi")
    private fun <T : ViewModel> heldViewModel(type: Class<T>): T? {
        var found: T? = null
        // Gathers every view model in the activity's store and keeps the navigation holders by
        // class name. It then reads their private viewModelStores map by reflection, one store per
        // destination.
        scenario!!.onActivity { activity ->
            val stores = activity.viewModelStore.keys().mapNotNull { activity.viewModelStore[it] }
                .filter { it.javaClass.name == "androidx.navigation.NavControllerViewModel" }.flatMap { navigation ->
                    @Suppress("UNCHECKED_CAST")
                    (navigation.javaClass.getDeclaredField("viewModelStores")
                        .apply { isAccessible = true }.get(navigation) as Map<String, ViewModelStore>).values
                }
            // Among all matches, the last in iteration order is returned; with one matching
            // screen, that screen's view model.
            found = stores.flatMap { store -> store.keys().map { store[it] } }.filterIsInstance(type).lastOrNull()
        }
        return found
    }

    /** The data source as AppModule builds it, for a test that drives a view model itself. */
    fun api(): AppApiRemoteDataSource {
        // Builds the same chain of interceptors, Moshi and Retrofit from AppModule's provider
        // methods, but outside Hilt, so the test gets its own instances.
        val module = AppModule()
        val client = module.provideOkHttpClient(
            module.provideNetworkConnectionInterceptor(context),
            module.provideHttpLoggingInterceptor(),
            module.provideAuthInterceptor(module.provideUserInfoManager(context))
        )
        return AppApiRemoteDataSource(module.provideAppApiService(module.provideRetrofit(module.provideMoshi(), client)))
    }

    /**
     * Records the scenario so heldViewModel can reach the activity and after can close it.
     */
    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /** Waits for a condition, running meanwhile what was posted to the main thread and effects. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun waitUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean) = compose.waitUntil(timeoutMillis) {
        // Each poll first runs what the main looper has queued, then the effects due now, and only
        // then checks, so posted work and effects advance between checks.
        shadowOf(Looper.getMainLooper()).idle()
        effects.scheduler.runCurrent()
        condition()
    }

    fun waitForText(text: String, timeoutMillis: Long = 20_000) = waitUntil(timeoutMillis) {
        // Any node holding the text ends the wait; if none appears before the timeout, waitUntil
        // throws.
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }
}
