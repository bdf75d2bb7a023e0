package testing

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import org.robolectric.shadows.ShadowDialog

/** The parental controls as the screen tests meet them: the lists that the user start-up reads, the PIN dialog. */
object ParentalControlsSession {

    /** After [AppSession.loadUser], idles until the start-up has read the account's PIN, blocked channels and ratings. */
    fun awaitParentalControls() = AppSession.idle("the parental controls") {
        val data = PresentationFactory.getParentalControlsPresentationData()
        data.parentalControlsEntryPoint != null && data.parentalControlBlockedRatings != null &&
            data.pcBlockedChannelsUpdateState == PresentationDataState.COMPLETE
    }

    /** The PIN dialog on screen, or null. */
    fun pinDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && pinField(it.window!!.decorView) != null }

    private fun pinField(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pinField(g.getChildAt(it)) } }

    /** Types [pin] into the PIN dialog and presses OK; returns the field (its error tells a refusal). */
    fun enterPin(pin: String): EditText {
        val dialog = pinDialog()!!
        val field = pinField(dialog.window!!.decorView)!!
        field.setText(pin)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.idle()
        return field
    }
}
