package com.quaradex.android.ui.home

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.RenbeVik.R
import com.quaradex.android.ui.viewall.ViewAllFragment
import com.velbelix.api.presentation.PresentationFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppSession

/**
 * Home after the launcher's sign-in away from the home network (the stand-in refuses the home-network sign-in): its lanes,
 * and a lane's View All tile.
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // a screen tall enough for the lanes down to Movies
class HomeTest {
    @After
    fun stop() = AppSession.stop()

    private fun root(activity: FragmentActivity) =
        find(activity.window.decorView) { it is ViewRootForTest } as ViewRootForTest

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /** The texts shown, and the images' descriptions (a poster's title). */
    private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap { texts(it) }

    private fun node(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && SemanticsActions.OnClick in node.config }
            ?: node.children.firstNotNullOfOrNull { node(it, text) }

    @Test
    fun homeShowsItsLanesAwayFromHomeAndViewAllOpensALane() {
        AppSession.signIn()
        AppSession.loadUser()
        val main = AppSession.openMain()
        val home = main.supportFragmentManager.findFragmentById(R.id.content_frame) as HomeFragment
        AppSession.idle("the lanes") { home.displayResultList.size == 5 }
        assertTrue(PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome)
        assertEquals(listOf("On Now", "Favorite Channels", "Movies", "Documentaries", "Kids"), home.displayResultList.map { it.swimLane.title })
        assertTrue(home.displayResultList.all { it.events.isNotEmpty() })

        // the Movies lane shows two of its three titles and a View All tile that opens them all
        val viewAll = { root(main).measureAndLayoutForTest(); node(root(main).semanticsOwner.rootSemanticsNode, main.getString(R.string.swimlane_view_all)) }
        AppSession.idle("the View All tile") { viewAll() != null }
        viewAll()!!.config[SemanticsActions.OnClick].action!!()
        AppSession.idle("the grid") { main.supportFragmentManager.findFragmentById(R.id.content_frame) is ViewAllFragment }
        root(main).measureAndLayoutForTest()
        assertTrue(texts(root(main).semanticsOwner.unmergedRootSemanticsNode).containsAll(listOf("The Long Harbor", "Night Train", "Lost Reel")))

        // back returns to the lanes
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        AppSession.idle("Home again") { main.supportFragmentManager.findFragmentById(R.id.content_frame) is HomeFragment }
        assertTrue(!main.isFinishing)
    }
}
