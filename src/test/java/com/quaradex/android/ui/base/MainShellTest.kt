package com.quaradex.android.ui.base

import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaradex.android.ui.home.HomeFragment
import com.quaradex.android.ui.ondemand.OnDemandFragment
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppSession

/**
 * The main screen after sign-in against the backend stand-in: its tabs and search (SettingsDetailsTest opens the
 * settings from its toolbar).
 */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    companion object {
        @JvmStatic
        @AfterClass
        fun stop() = AppSession.stop()
    }

    private fun content(activity: FragmentActivity, id: Int) = activity.supportFragmentManager.findFragmentById(id)

    /** The launcher's steps up to MainActivity: app startup, sign-in, user startup, then the flow controller's launch. */
    @Before
    fun signIn() {
        AppSession.signIn()
        AppSession.loadUser()
    }

    @Test
    fun mainActivityOpensWithItsTabsAndSwitchesBetweenThem() {
        val main = AppSession.openMain()
        val bar = main.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(setOf(R.id.action_home, R.id.action_live, R.id.action_guide, R.id.action_on_demand, R.id.action_dvr),
            bar.menu.children.map { it.itemId }.toSet())
        assertTrue(content(main, R.id.content_frame) is HomeFragment)
        bar.selectedItemId = R.id.action_on_demand
        AppSession.idle("on demand") { content(main, R.id.content_frame) is OnDemandFragment }
        assertTrue(content(main, R.id.content_frame) is OnDemandFragment)
        bar.selectedItemId = R.id.action_home
        AppSession.idle("home") { content(main, R.id.content_frame) is HomeFragment }
        assertTrue(content(main, R.id.content_frame) is HomeFragment)
    }

    @Test
    fun searchShowsTheMatchingTitles() {
        val main = AppSession.openMain()
        val search = main.toolbar!!.menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("harbor", true)
        val results = Robolectric.buildActivity(UnifiedSearchResultsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = results.findViewById<ListView>(R.id.searchResultsListRecyclerView)
        AppSession.idle("search results") { list.count > 0 }
        val titles = (0 until list.count).map { list.adapter.getItem(it) }
        assertTrue(titles.containsAll(listOf("The Long Harbor", "Deep Harbor Life")))
        assertTrue("Night Train" !in titles)
    }
}
