package start

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.RenbeVik.R
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.login.SpectrumLoginActivity
import com.quaradex.android.ui.settings.SettingsActivity
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import testing.AppSession

/**
 * The ways in from the start on a phone of 360 by 740 dp, each step a touch at the centre of its control: the sign-in
 * form, the licence, the parental-controls tip, each tab, a recording's options, the settings and their preferences,
 * search and its results. On each screen a control that shows (a view that takes clicks) or a text must have a size,
 * and a control must lie on the screen (or in the shown part of its list) and take a touch at its centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest {
    private val faults = ArrayList<String>()

    @After
    fun stop() = AppSession.stop()

    @Test
    fun eachScreenFromTheStartShowsItsControlsAndTakesTheirTouches() {
        AppSession.start()
        val login = Robolectric.buildActivity(SpectrumLoginActivity::class.java).setup().get()
        AppSession.idle("the sign-in form") { login.findViewById<View>(R.id.loginSignInButton)?.isShown == true }
        check("sign-in", login)
        login.findViewById<EditText>(R.id.loginUsername).setText("alice")
        login.findViewById<EditText>(R.id.loginPassword).setText("wonderland1")
        touch(login, R.id.loginSignInButton)
        AppSession.idle("the licence") { login.findViewById<View>(R.id.agreeButton)?.isShown == true }
        check("licence", login)
        touch(login, R.id.agreeButton)
        AppSession.idle("the tip") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val tip = ShadowDialog.getLatestDialog().window!!.decorView
        check("tip", tip)
        touch(tip.findViewById(android.R.id.button1))
        AppSession.idle("the permission request") { shadowOf(login).lastRequestedPermission != null }
        val request = shadowOf(login).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        var intent: android.content.Intent? = null
        AppSession.idle("the main screen") {
            intent = generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
            intent != null
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        loaded(main)
        for ((tab, shows) in listOf(R.id.action_live to R.id.liveTvChannelRecyclerView, R.id.action_guide to 0,
                R.id.action_on_demand to 0, R.id.action_dvr to R.id.cdvrMyRecordings, R.id.action_home to 0)) {
            touch(main, tab)
            AppSession.idle(main.resources.getResourceEntryName(tab)) { shows == 0 || (main.findViewById<ViewGroup>(shows)?.childCount ?: 0) > 0 }
            loaded(main)
            check(main.resources.getResourceEntryName(tab), main)
            if (tab == R.id.action_dvr) {
                // a recording's options: the row's menu opens its dialog
                touch(main, R.id.options)
                AppSession.idle("the recording's options") { ShadowDialog.getLatestDialog()?.isShowing == true }
                check("recording options", ShadowDialog.getLatestDialog().window!!.decorView)
                ShadowDialog.getLatestDialog().dismiss()
            }
        }
        // the toolbar's overflow menu, then Settings and its Preferences
        touch(views(main.window.decorView).first { it.contentDescription == main.getString(R.string.abc_action_menu_overflow_description) })
        touch(views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.rootView).first { (it as? TextView)?.text == "Settings" })
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        loaded(settings)
        check("settings", settings)
        touch(views(settings.window.decorView).first { (it as? TextView)?.text == "Preferences" })
        loaded(settings)
        check("preferences", settings)
        touch(main, R.id.menu_search)
        (main.toolbar!!.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery("harbor", true)
        val results = Robolectric.buildActivity(UnifiedSearchResultsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppSession.idle("the search results") { (results.findViewById<AbsListView>(R.id.searchResultsListRecyclerView)?.count ?: 0) > 0 }
        loaded(results)
        check("search results", results)
        assertEquals("", faults.joinToString("\n"))
    }

    /** Idles until the screen's loading spinner (a touch-taking overlay while its data loads) has gone, then a moment more. */
    private fun loaded(activity: Activity) {
        AppSession.idle("the screen loaded") { activity.findViewById<View>(android.R.id.content).findViewWithTag<View>("loadingStateView") == null }
        repeat(20) { AppSession.idle() }
    }

    private fun touch(activity: Activity, id: Int) = touch(activity.findViewById(id))

    /** A finger down and up at the centre of [v], dispatched from its window as the host does. */
    private fun touch(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val (x, y) = (at[0] + v.width / 2f) to (at[1] + v.height / 2f)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0)) }
        AppSession.idle()
    }

    private fun check(screen: String, activity: Activity) = check(screen, activity.window.decorView)

    /** Records each shown control or text of [root] that has no size, lies off the screen or misses a touch at its centre. */
    private fun check(screen: String, root: View) {
        views(root).filter { it.isShown && (it.isClickable || (it as? TextView)?.text?.isNotBlank() == true) }.forEach { v ->
            val name = "$screen: ${v.javaClass.simpleName} ${if (v.id == View.NO_ID) (v as? TextView)?.text else v.resources.getResourceEntryName(v.id)}"
            val bounds = rect(v)
            // the part of the window that the lists and pages around the view show
            val shown = generateSequence(v.parent as? View) { it.parent as? View }.filter { scrolls(it) }.fold(rect(root)) { r, s -> r.apply { intersect(rect(s)) } }
            when {
                v.width <= 0 || v.height <= 0 -> faults.add("$name is ${v.width}x${v.height} px")
                !v.isClickable -> {}
                !Rect(shown).contains(bounds) -> if (shown == rect(root)) faults.add("$name lies off the screen at $bounds")
                else -> hit(root, bounds.exactCenterX(), bounds.exactCenterY()).let { top ->
                    if (top == null || (top !== v && !isIn(top, v))) faults.add("$name is covered at its centre by ${top?.javaClass?.simpleName} ${top?.id?.takeIf { it != View.NO_ID }?.let { v.resources.getResourceEntryName(it) }}")
                }
            }
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun scrolls(v: View) = v is RecyclerView || v is AbsListView || v is ScrollView || v is HorizontalScrollView || v is NestedScrollView || v is ViewPager

    private fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun isIn(v: View, group: View): Boolean = generateSequence(v.parent as? View) { it.parent as? View }.any { it === group }

    /** The view that a touch at (x, y) reaches: the topmost shown child under it first, else the group if it takes clicks. */
    private fun hit(v: View, x: Float, y: Float): View? {
        if (!v.isShown || !rect(v).contains(x.toInt(), y.toInt())) return null
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.sortedBy { it.z }.reversed().forEach { c -> hit(c, x, y)?.let { return it } } }
        return v.takeIf { it.isClickable }
    }
}
