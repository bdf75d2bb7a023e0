package com.quaradex.android.ui.alto2

import backend.BackendServer
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AlertDialog
import com.RenbeVik.R
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.dataModels.MediaType
import com.velbelix.data.models.unified.UnifiedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppSession
import testing.ParentalControlsSession.awaitParentalControls
import testing.ParentalControlsSession.pinDialog
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The alto2 promotion that MainActivity opens on a cold launch when the user's settings enable alto2 and offer a promo
 * shown once: here the stand-in's settings with such a promo and its alto node.
 */
@RunWith(RobolectricTestRunner::class)
class Alto2Test {
    @After
    fun stop() = AppSession.stop()

    private fun nodes(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(v: View) = nodes(v).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun click(v: View, description: String) = nodes(v).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        .config[SemanticsActions.OnClick].action!!()

    @Test
    fun mainActivityOpensThePromotionOnAColdLaunch() {
        val data = Files.createTempDirectory("alto2")
        Files.list(Paths.get("stubs/backend/data")).forEach { Files.copy(it, data.resolve(it.fileName)) }
        val settings = data.resolve("settings.json")
        Files.writeString(settings, Files.readString(settings).replace("\"cdvrEnabled\": true", """"cdvrEnabled": true, "isAlto2Enabled": true,
            "takeOver": {"promos": [{"promoId": "welcome", "enabled": true, "isAlto2Compatible": true, "takeoverId": "alto-welcome",
                "schedule": {"frequency": "once"}}]},
            "uiNodeConfigs": {"alto-welcome": {"nodeType": "altoNode", "componentName": "alto", "nodeId": "alto-welcome", "components": [
                {"nodeType": "altoDetailsNode", "componentName": "altoDetails", "nodeId": "details", "title": {"text": "Welcome to the app"}}]}}"""))
        BackendServer.start(0, data)
        AppSession.signIn()
        AppSession.loadUser()
        val main = AppSession.openMain()
        AppSession.idle("the promotion") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Alto2Activity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(Alto2Activity::class.java, intent).setup()
        val alto2 = controller.get()
        AppSession.idle("the promotion's page") { "Welcome to the app" in texts(alto2.window.decorView) }
        // a button that tunes to a restricted event (here one of a blocked channel) asks for the PIN; cancelled, left
        // with back, or its page re-created (whose dialog then closes), the action ends as failed
        awaitParentalControls()
        val event = UnifiedEvent().apply { isParentallyBlockedByChannel = true; isAvailableOutOfHome = true }
        for (leave in listOf<(AlertDialog) -> Unit>({ it.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }, { it.onBackPressed() },
                { controller.recreate() })) {
            val result = CoroutineScope(Dispatchers.Main).async {
                FlowControllerFactory.actionNavigationFlowController.handleDynamicLinkingAction(alto2, Action(ActionType.Tune),
                    Media(MediaType.Event, null, "VOD0002", null, null), event)
            }
            AppSession.idle("the PIN dialog") { pinDialog() != null }
            leave(pinDialog()!!)
            AppSession.idle("the action's result") { result.isCompleted }
            assertTrue(runBlocking { result.await() }.isFailure)
        }
        assertNull(pinDialog())
        // its close button ends it
        click(controller.get().window.decorView, alto2.getString(R.string.close_button))
        AppSession.idle()
        assertTrue(controller.get().isFinishing)
    }
}
