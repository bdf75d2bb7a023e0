package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The host's part of running the app: Robolectric builds the Application from the manifest; the backend stand-in
 * (stubs/backend) starts on -Dbackend.port (8080, the port the bundled analytics configuration names) and its address
 * is written to the developer setting of the PI root, which the start's settings read; then the launcher activity
 * opens and the steps of -Dsteps (separated by ';') are followed:
 *   click "<text>" (in the dialog shown, else the screen) | type <view id or hint> <text> | back | wait <seconds>
 * After the start and after each step it prints the texts on screen and writes the screen to target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {
    private val out = File(System.getProperty("screens", "target/screens")).apply { mkdirs() }
    private var shot = 0
    private var answered: Any? = null

    @Test
    fun run() {
        val root = Class.forName("backend.BackendServer").getMethod("start", Int::class.javaPrimitiveType, java.nio.file.Path::class.java)
            .invoke(null, System.getProperty("backend.port", "8080").toInt(), java.nio.file.Paths.get("stubs/backend/data")) as String
        println("backend: $root")
        // the host's sticky connectivity broadcast, which Android delivers when the start registers its receiver
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        settle()
        // Robolectric has built the Application already: store the setting, then let the start's settings read it again
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", root).commit()
        com.velbelix.api.presentation.PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        com.velbelix.api.controllers.ControllerFactory.appConfigurationController
            .setAppConfigOverrideController(com.quaradex.android.service.config.AppConfigOverrideControllerImpl())
        val launcher = Class.forName(LAUNCHER).asSubclass(Activity::class.java)
        var activity: Activity = Robolectric.buildActivity(launcher).setup().get()
        settle()
        show(activity, "start")
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val words = Regex("\"([^\"]*)\"|(\\S+)").findAll(step).map { it.groupValues[1].ifEmpty { it.groupValues[2] } }.toList()
            when (words[0]) {
                "click" -> find(shownDialog() ?: activity.window.decorView) { it.isShown && (it as? TextView)?.text?.toString() == words[1] || it.contentDescription?.toString() == words[1] }
                    ?.performClick() ?: println("no view shows \"${words[1]}\"")
                "type" -> (find(activity.window.decorView) { it is EditText && it.isShown && (idName(it) == words[1] || it.hint?.toString() == words[1]) } as EditText?)
                    ?.setText(words.drop(2).joinToString(" ")) ?: println("no field ${words[1]}")
                "back" -> activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)).also {
                    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) }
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
                activity = Robolectric.buildActivity(cls, intent).setup().get()
                settle()
            }
            show(activity, step)
        }
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun shownDialog(): View? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun show(activity: Activity, step: String) {
        val root = activity.window.decorView
        println("== [$step] ${activity.javaClass.simpleName}")
        shownDialog()?.let { texts(it) }?.forEach { println("  (dialog) $it") }
        texts(root).filter { it.isNotBlank() }.forEach { println("  $it") }
        if (root.width == 0) root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "%02d.png".format(shot++))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> $file")
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewRootForTest -> compose(v.semanticsOwner.unmergedRootSemanticsNode)
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is EditText -> listOf("[${idName(v) ?: v.hint}] ${v.text}")
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun compose(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { compose(it) }

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    companion object { const val LAUNCHER = "com.quaradex.android.ui.login.SpectrumLoginActivity" }
}
