package com.quaradex.android.ui.productpage

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.cdvr.CdvrMyRecordingsAdapter
import com.quaradex.android.ui.cdvr.CdvrRecordingsFragment
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.guide.SubscriptionGuideMenuFragment
import com.quaradex.android.ui.portal.PortalFragment
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsActivity
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.utils.UnifiedEventFactory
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
 * The product page as the app's cards, search, guide and recordings open it after sign-in, against the backend
 * stand-in's event and series routes.
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    companion object {
        @JvmStatic
        @AfterClass
        fun stop() = AppSession.stop()
    }

    @Before
    fun signIn() {
        AppSession.signIn()
        AppSession.loadUser()
    }

    /** The page that [from] has started, once its product is in. */
    private fun page(from: Activity): ProductPageActivity {
        val page = Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        AppSession.idle("the product") { page.findViewById<View>(R.id.progress).visibility == View.GONE }
        return page
    }

    private fun text(page: Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    private fun shown(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The clickable element that shows [text], or whose image it describes (a poster's title). */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? = node.takeIf { SemanticsActions.OnClick in node.config &&
        (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true) }
            ?: node.children.firstNotNullOfOrNull { clickable(it, text) }

    /** The Compose card of [activity] that shows [title], once it is laid out. */
    private fun card(activity: FragmentActivity, title: String): SemanticsNode {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val card = { root(activity.window.decorView)?.also { it.measureAndLayoutForTest() }?.let { clickable(it.semanticsOwner.rootSemanticsNode, title) } }
        AppSession.idle(title) { card() != null }
        return card()!!
    }

    @Test
    fun anOnDemandCardOpensItsPageAndWatchPlaysIt() {
        val main = AppSession.openMain(R.id.action_on_demand)
        card(main, "Night Train").config[SemanticsActions.OnClick].action!!()
        AppSession.idle()
        val page = page(main)
        assertEquals("Night Train", text(page, R.id.title))
        assertEquals("PG-13  ·  2021  ·  115 min", text(page, R.id.ratingInfo))
        assertEquals("A mystery on rails.", text(page, R.id.descriptionText))
        page.findViewById<View>(R.id.moreInfo).performClick()
        assertEquals(Int.MAX_VALUE, page.findViewById<TextView>(R.id.descriptionText).maxLines)
        page.findViewById<View>(R.id.primaryButton).performClick()
        AppSession.idle()
        assertEquals(VodPlayerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertEquals("Night Train", PresentationFactory.getPlayerPresentationData().currentlyPlayingVodAsset.title)
    }

    /** The main screen with [query] typed in its toolbar's search (and submitted). */
    private fun search(query: String, submit: Boolean): MainActivity {
        val main = AppSession.openMain()
        val search = main.toolbar!!.menu.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery(query, submit)
        return main
    }

    @Test
    fun aSearchResultOpensItsPageWhichListsTheSeriesEpisodes() {
        val main = search("paper", true)
        val results = Robolectric.buildActivity(UnifiedSearchResultsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = results.findViewById<ListView>(R.id.searchResultsListRecyclerView)
        AppSession.idle("search results") { list.count > 0 }
        list.performItemClick(null, (0 until list.count).first { list.adapter.getItem(it) == "Paper Boats: The River" }, 0)
        val page = page(results)
        val episodes = page.findViewById<RecyclerView>(R.id.episodeListRecyclerView)
        AppSession.idle("the episodes") { episodes.isShown && episodes.adapter?.itemCount == 2 }
        assertTrue(shown(page.window.decorView).containsAll(listOf("Season 1", "Paper Boats: The River", "Paper Boats: The Lake")))
    }

    @Test
    fun typingShowsQuickResultsAndOneOpensItsPage() {
        val main = search("tra", false)
        val rows = main.findViewById<RecyclerView>(R.id.searchList)
        AppSession.idle("quick results") { shown(rows).contains("Night Train") }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { shown(it) == listOf("Night Train", "On Demand") }.performClick()
        assertEquals("A mystery on rails.", text(page(main), R.id.descriptionText))
    }

    @Test
    fun aGuideProgramIsRecordedFromItsPage() {
        val main = AppSession.openMain(R.id.action_guide)
        AppSession.idle("the guide") { main.supportFragmentManager.findFragmentByTag("SubscriptionGuideMenuFragment") != null }
        val guide = main.supportFragmentManager.findFragmentByTag("SubscriptionGuideMenuFragment") as SubscriptionGuideMenuFragment
        val programs = PresentationFactory.getProgramPresentationData()
        AppSession.idle("the programs") { programs.programDataMap["10001"] != null }
        // a program two hours on: it has not begun, so its first action records it
        val show = programs.programDataMap["10001"]!!.getShowAtTimeUtcSec(System.currentTimeMillis() / 1000 + 7200)!!
        guide.showSelectedChannel(show, PresentationFactory.getChannelsPresentationData().channelTmsIdMap["10001"])
        val page = page(main)
        assertEquals(show.title, text(page, R.id.title))
        val record = page.findViewById<TextView>(R.id.primaryButton)
        assertEquals(page.getString(R.string.product_page_record), record.text.toString())
        record.performClick()
        AppSession.idle()
        page.supportFragmentManager.findFragmentByTag("recordingOptionsDialog")!!.requireView().findViewById<View>(R.id.recordingOptionsActionButton).performClick()
        // the page asks again: the airing is now a scheduled recording, which it may cancel
        AppSession.idle("the recording") { record.text.toString() == page.getString(R.string.cancel_recording) }
    }

    @Test
    fun aCloudRecordingsMoreInfoOpensItsPage() {
        val main: MainActivity = AppSession.openMain(R.id.action_dvr)
        val recordings = { main.supportFragmentManager.findFragmentByTag("CdvrMenuFragment")!!.childFragmentManager.fragments.filterIsInstance<CdvrRecordingsFragment>().first() }
        val recorded = { (recordings().view?.findViewById<RecyclerView>(R.id.cdvrMyRecordings)?.adapter as CdvrMyRecordingsAdapter?)?.vodMediaList?.media }
        AppSession.idle("the recordings") { recorded()?.isNotEmpty() == true }
        recordings().showRecordingProductPage(recorded()!![0])
        val page = page(main)
        assertEquals("Morning Report", text(page, R.id.title))
        assertEquals(page.getString(R.string.product_page_play_recording), text(page, R.id.primaryButton))
        assertTrue(page.findViewById<View>(R.id.recordedIndicator).isShown)
    }

    @Test
    fun aProgramTheServiceDoesNotKnowShowsTheErrorFrame() {
        val main = AppSession.openMain()
        val unknown = ChannelShow("EP9999990001", "10001", title = "Unknown", startTimeUtcSeconds = 1000, endTimeUtcSeconds = 2800)
        FlowControllerFactory.navigationFlowController.launchProductPage(main, UnifiedEventFactory.from(unknown))
        val page = page(main)
        assertTrue(page.findViewById<View>(R.id.errorFrame).isShown)
        assertTrue(page.findViewById<View>(R.id.refreshButton).isShown)
    }

    @Test
    fun aRouteActionOpensThePortalItNames() {
        val main = AppSession.openMain()
        // as a banner's Route action does (ActionNavigationControllerImpl): the CMS endpoint of the settings, the action's path
        FlowControllerFactory.navigationFlowController.launchPortalPage(main,
            PresentationFactory.getConfigSettingsPresentationData().settings.cmsEndpoint, Action(ActionType.Route, path = "/portal/Kids"))
        AppSession.idle("the portal") { main.supportFragmentManager.findFragmentById(R.id.content_frame) is PortalFragment }
        // its lane of Kids: Paper Boats' first episode, Counting Stars' first, Paper Boats' second
        card(main, "S1 E2")
    }
}
