package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cast.CastShadows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The host's part of running the app: Robolectric builds the Application from the manifest; the backend stand-in
 * (stubs/backend) starts on -Dbackend.port (8080, the port the bundled analytics configuration names) with the data of
 * -Dbackend.data (stubs/backend/data) and its address is written to the developer setting of the PI root, which the
 * start's settings read; the host's Play services and a cast receiver are installed (stubs/cast) and audio plays at its
 * pace (testing.PacedAudioTrack); then the launcher activity
 * opens (with the link of -Dlink, as a launcher shortcut opens it) and the steps of -Dsteps (separated by ';') are followed:
 *   click "<text>" (in the dialog shown, else the screen's views or Compose elements, else the toolbar's menu) | type <view id or hint> <text> | enter <view id or hint> (the
 *   keyboard's action key in that field; both in the dialog shown, else the screen) | back | wait <seconds> | tap <x> <y> (a touch
 *   at that pixel of the screen shot, as on a view that draws its own cells: the guide's programs, a recording row's menu) |
 *   submit <name=value&...> (the host's browser submits the form of the web page shown and follows the redirect: testing.HostBrowser) |
 *   drag <x1> <y1> <x2> <y2> (a finger moved from one pixel to the other: a pull down on a list refreshes it)
 * After the start and after each step it prints the texts on screen (a field's error in brackets after it, [x] before a checked box)
 * and writes the screen to target/screens/NN.png, and a dialog shown over it to NN-dialog.png.
 * The screen turns as the app asks (live TV's full screen asks for landscape, its back for portrait).
 * The device is on Wi-Fi (testing.HostWifi; -Dbssid names its access point, whose CMS answer the stand-in's data gives);
 * at its end the driver prints what the stand-in's collectors received.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [CastShadows.PlayServices::class, CastShadows.Cast::class, CastShadows.Sessions::class,
    CastShadows.Receiver::class, testing.PacedAudioTrack::class])
class StartApp {
    private val out = File(System.getProperty("screens", "target/screens")).apply { mkdirs(); listFiles { f -> f.name.matches(Regex("\\d+(-dialog)?\\.png")) }?.forEach { it.delete() } }
    private var shot = 0
    private var answered: Any? = null
    private val opened = ArrayDeque<Activity>()
    private val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    @Test
    fun run() {
        val root = Class.forName("backend.BackendServer").getMethod("start", Int::class.javaPrimitiveType, java.nio.file.Path::class.java)
            .invoke(null, System.getProperty("backend.port", "8080").toInt(), java.nio.file.Paths.get(System.getProperty("backend.data", "stubs/backend/data"))) as String
        println("backend: $root")
        // the device's Wi-Fi, and the host app's settings of the Wi-Fi/cell analytics SDK pointed at the stand-in
        testing.HostWifi.join(root, System.getProperty("bssid", testing.HostWifi.BSSID))
        // the host's Play services and the cast receiver on its network (stubs/cast)
        cast.CastHost.install()
        // the host's sticky connectivity broadcast, which Android delivers when the start registers its receiver
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        settle()
        // Robolectric has built the Application already: store the setting, then let the start's settings read it again
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", root).commit()
        com.velbelix.api.presentation.PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        com.velbelix.api.controllers.ControllerFactory.appConfigurationController
            .setAppConfigOverrideController(com.quaradex.android.service.config.AppConfigOverrideControllerImpl())
        // with a drag the host draws its frames (real draw traversals and view animations), so that a pull's animation ends,
        // in the list's refresh, as on a device
        if (System.getProperty("steps", "").split(';').any { it.trim().startsWith("drag ") }) {
            org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true)
            org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true)
        }
        val launcher = Class.forName(LAUNCHER).asSubclass(Activity::class.java)
        // -Dlink: the launcher opened with a link, as a launcher shortcut opens it (e.g. stv://watch.spectrum/guide)
        val link = System.getProperty("link")?.let { android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it)).setClass(org.robolectric.RuntimeEnvironment.getApplication(), launcher) }
        var activity: Activity = Robolectric.buildActivity(launcher, link).setup().also { controllers[it.get()] = it }.get()
        settle()
        show(activity, "start")
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val words = Regex("\"([^\"]*)\"|(\\S+)").findAll(step).map { it.groupValues[1].ifEmpty { it.groupValues[2] } }.toList()
            when (words[0]) {
                "click" -> find(shownDialog(activity) ?: activity.window.decorView) { it.isShown && (it as? TextView)?.text?.toString() == words[1] || it.contentDescription?.toString() == words[1] }
                    // a tap on a view that takes no clicks goes to the one around it that does, or to the list whose row it is in
                    ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> } ?: v }
                    ?.let { v -> (v.parent as? AdapterView<*>)?.takeIf { !v.isClickable }?.let { it.performItemClick(v, it.getPositionForView(v), it.getItemIdAtPosition(it.getPositionForView(v))) } ?: v.performClick() }
                    ?: composeClick(activity.window.decorView, words[1]) ?: menuItem(activity, words[1])
                    ?: println("no view shows \"${words[1]}\"")
                "type", "enter" -> (find(shownDialog(activity) ?: activity.window.decorView) { it is EditText && it.isShown && (idName(it) == words[1] || it.hint?.toString() == words[1]) } as EditText?)
                    ?.apply { if (words[0] == "type") setText(words.drop(2).joinToString(" ")) else onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
                    ?: println("no field ${words[1]}")
                // back goes to the dialog shown, else to the activity
                "back" -> org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && owner(it.context) === activity }?.onBackPressed()
                    ?: activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)).also {
                    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) }
                "tap" -> listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, words[1].toFloat(), words[2].toFloat(), 0)) }
                // the host's browser submits the form of the web page shown (name=value&...) and follows the answer's redirect
                "submit" -> (find(activity.window.decorView) { it is android.webkit.WebView && it.isShown } as android.webkit.WebView?)
                    ?.let { testing.HostBrowser.submit(it, words.drop(1).joinToString(" ")) } ?: println("no web page")
                // a finger down at one pixel, moved in ten steps to the other and lifted there: a pull down refreshes a list
                "drag" -> words.drop(1).map { it.toFloat() }.let { (x1, y1, x2, y2) ->
                    (listOf(MotionEvent.ACTION_DOWN to 0) + (1..10).map { MotionEvent.ACTION_MOVE to it } + (MotionEvent.ACTION_UP to 10)).forEach { (action, i) ->
                        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0)) } }
                "wait" -> repeat((words.getOrNull(1)?.toDouble() ?: 1.0).times(10).toInt()) { Thread.sleep(100); settle() }
                else -> println("unknown step: $step")
            }
            settle()
            // the user grants a permission that the app asks for
            shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { q ->
                answered = q
                shadowOf(activity).nextStartedActivity
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(*q.requestedPermissions)
                activity.onRequestPermissionsResult(q.requestCode, q.requestedPermissions, IntArray(q.requestedPermissions.size))
                settle()
            }
            shadowOf(activity).nextStartedActivity?.let { intent ->
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                opened.add(activity)
                activity = Robolectric.buildActivity(cls, intent).setup().also { controllers[it.get()] = it }.get()
                settle()
            }
            // the screen turns as the app asks (live TV's full screen asks for landscape)
            controllers[activity]?.let { testing.AppSession.turnAsRequested(it) }
            // back to the activity below one that has finished, which the host destroys
            while (activity.isFinishing && opened.isNotEmpty()) {
                controllers.remove(activity)?.let { c -> runCatching { c.pause().stop().destroy() } }
                activity = opened.removeLast()
            }
            show(activity, step)
        }
        // what the stand-in's collectors received: the app's analytics (quantum bulks), the Wi-Fi/cell analytics (airlytics);
        // then the speed-test SDK's failure to start, which test_O logs when the stand-in's CMS names it (-Dbssid)
        println("== collectors")
        println("  quantum: " + names("$root/quantum/v1/bulk") { it.getJSONObject("message").optString("eventCaseId") })
        println("  airlytics: " + names("$root/topics/events") { it.optString("type") })
        org.robolectric.shadows.ShadowLog.getLogsForTag("DranenorSpeedAlgorithm").mapNotNull { it.throwable }.forEach { println("  speed-test SDK: $it") }
    }

    /** The [name]s of the messages in the bulks that the collector at [url] received, in order. */
    private fun names(url: String, name: (org.json.JSONObject) -> String): List<String> = org.json.JSONArray(java.net.URL(url).readText()).let { bulks ->
        (0 until bulks.length()).flatMap { b -> bulks.getJSONObject(b).getJSONArray("messages").let { m -> (0 until m.length()).map { name(m.getJSONObject(it)) } } }
    }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // the host's Wi-Fi state reaches the SDK's Wi-Fi receiver once it listens
        if (testing.HostWifi.connectWhenListened()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The dialog that [activity] shows, if any. */
    private fun shownDialog(activity: Activity): View? =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && owner(it.context) === activity }?.window?.decorView

    private fun owner(c: android.content.Context): android.content.Context =
        if (c is android.content.ContextWrapper && c !is Activity) owner(c.baseContext) else c

    private fun show(activity: Activity, step: String) {
        val root = activity.window.decorView
        // the host's browser loads the page that a web view was given, and follows a redirect that it answers at once
        (find(root) { it is android.webkit.WebView && it.isShown } as android.webkit.WebView?)?.let { if (testing.HostBrowser.load(it)) settle() }
        println("== [$step] ${activity.javaClass.simpleName}")
        if (root.width == 0) root.layout(0, 0, 1080, 1920)
        // drawing measures what Compose lays out lazily (the lanes of a lazy list), so the texts are read after it
        val file = png(root, "%02d.png".format(shot))
        val dialog = shownDialog(activity)?.let { png(it, "%02d-dialog.png".format(shot)) }
        shot++
        shownDialog(activity)?.let { texts(it) }?.forEach { println("  (dialog) $it") }
        texts(root).filter { it.isNotBlank() }.forEach { println("  $it") }
        println("  -> $file" + (dialog?.let { ", $it" } ?: ""))
    }

    /** Draws [v] (a screen, or the window of the dialog shown over it) to the PNG [name]. */
    private fun png(v: View, name: String): File = File(out, name).also { file ->
        val bitmap = Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewRootForTest -> compose(v.semanticsOwner.unmergedRootSemanticsNode)
        // Robolectric's WebView loads nothing: the host reads the page it was given and prints its text, as a browser shows it
        v is android.webkit.WebView -> listOfNotNull(shadowOf(v).lastLoadedUrl?.let { url -> "[web page $url] " + testing.HostBrowser.text(v) })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is EditText -> listOf("[${idName(v) ?: v.hint}] ${v.text}" + (v.error?.let { " ($it)" } ?: ""))
        v is android.widget.CompoundButton -> listOf((if (v.isChecked) "[x] " else "[ ] ") + v.text)
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The texts of Compose elements, and an image's description (a poster's title, say) as [image <description>]. */
    private fun compose(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription)?.takeIf { node.config.getOrNull(SemanticsProperties.Role) == Role.Image }
                ?.map { "[image $it]" } ?: emptyList()) + node.children.flatMap { compose(it) }

    /** Clicks the Compose element that shows [text], else is described by it (its texts merged as a reader hears them). */
    private fun composeClick(v: View, text: String): Unit? = when {
        !v.isShown -> null
        v is ViewRootForTest -> clickable(v.semanticsOwner.rootSemanticsNode, text)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { composeClick(v.getChildAt(it), text) }
        else -> null
    }

    private fun clickable(node: SemanticsNode, text: String): Unit? =
        node.config.getOrNull(SemanticsActions.OnClick)?.takeIf { node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            || node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
            ?.action?.invoke()?.let { } ?: node.children.firstNotNullOfOrNull { clickable(it, text) }

    /** The toolbar's menu item titled [title] (in its overflow, say), chosen as the user does. */
    private fun menuItem(activity: Activity, title: String): Unit? =
        (find(activity.window.decorView) { it is androidx.appcompat.widget.Toolbar } as androidx.appcompat.widget.Toolbar?)?.menu?.let { menu ->
            (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title?.toString() == title }?.let { menu.performIdentifierAction(it.itemId, 0) }
        }?.takeIf { it }?.let { }

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    companion object { const val LAUNCHER = "com.quaradex.android.ui.login.SpectrumLoginActivity" }
}
