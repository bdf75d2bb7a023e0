package com.quaradex.android.ui.base

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.home.HomeFragment
import com.quaradex.android.ui.ondemand.OnDemandFragment
import com.quaradex.android.ui.settings.PreferencesFragment
import com.quaradex.android.ui.settings.SettingsActivity
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsActivity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import io.reactivex.Observable
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The main screen after sign-in against the backend stand-in: its tabs, settings and search.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    /** One stand-in for the class: the app's singletons keep its address and sign-in from test to test. */
    companion object {
        private val backend = Class.forName("backend.BackendServer")

        @JvmStatic
        @AfterClass
        fun stop() {
            backend.getMethod("stop").invoke(null)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Lets the stand-in's answers come in. */
    private fun settle() = repeat(40) { idle(); Thread.sleep(50) }

    private fun await(subject: Observable<PresentationDataState>, action: () -> Unit): PresentationDataState {
        val result = subject.filter { it != PresentationDataState.REFRESH_IN_PROGRESS }.firstOrError().timeout(20, TimeUnit.SECONDS).toFuture()
        action()
        while (!result.isDone) { idle(); Thread.sleep(20) }
        return result.get()
    }

    private fun content(activity: FragmentActivity, id: Int) = activity.supportFragmentManager.findFragmentById(id)

    /** The launcher's steps up to MainActivity: app startup, sign-in, user startup, then the flow controller's launch. */
    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", backend.getMethod("start").invoke(null) as String).commit()
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        ControllerFactory.appConfigurationController.setAppConfigOverrideController(AppConfigOverrideControllerImpl())
        val startup = PresentationFactory.getApplicationStartupPresentationData()
        assertEquals(PresentationDataState.COMPLETE, await(startup.appStartupSubject) { ControllerFactory.applicationStartupController.loadAppStartupData(app) })
        PresentationFactory.getApplicationPresentationData().consumerSecret = app.getString(R.string.oauth_consumer_secret)
        ControllerFactory.loginController.initializeAccountData()
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getLoginPresentationData().loginUpdatedSubject) {
            ControllerFactory.loginController.authenticate("alice", "wonderland1")
        })
        ControllerFactory.applicationStartupController.loadUserStartupData()
        settle()
    }

    private fun openMain(): MainActivity {
        val login = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlowControllerFactory.navigationFlowController.launchPostLoginActivity(login)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get().also { settle() }
    }

    @Test
    fun mainActivityOpensWithItsTabsAndSwitchesBetweenThem() {
        val main = openMain()
        val bar = main.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(setOf(R.id.action_home, R.id.action_live, R.id.action_guide, R.id.action_on_demand, R.id.action_dvr),
            bar.menu.children.map { it.itemId }.toSet())
        assertTrue(content(main, R.id.content_frame) is HomeFragment)
        bar.selectedItemId = R.id.action_on_demand
        settle()
        assertTrue(content(main, R.id.content_frame) is OnDemandFragment)
        bar.selectedItemId = R.id.action_home
        settle()
        assertTrue(content(main, R.id.content_frame) is HomeFragment)
    }

    @Test
    fun settingsOpenFromTheToolbar() {
        val main = openMain()
        main.toolbar!!.menu.performIdentifierAction(R.id.menu_settings, 0)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        val preferences = content(settings, R.id.settings_fragment) as PreferencesFragment
        assertTrue(preferences.isResumed)
        assertTrue(preferences.requireView().findViewById<View>(R.id.autoPlayToggle).isShown)
    }

    @Test
    fun searchShowsTheMatchingTitles() {
        val main = openMain()
        val search = main.toolbar!!.menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("harbor", true)
        val results = Robolectric.buildActivity(UnifiedSearchResultsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        val list = results.findViewById<ListView>(R.id.searchResultsListRecyclerView)
        val titles = (0 until list.count).map { list.adapter.getItem(it) }
        assertTrue(titles.containsAll(listOf("The Long Harbor", "Deep Harbor Life")))
        assertTrue("Night Train" !in titles)
    }
}
