package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.RenbeVik.R
import com.lanrofen.analytics.definitions.error.ErrorType
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.ErrorMessagingFlowController
import com.quaradex.android.ui.flowcontroller.ErrorRetryListener

/**
 * Shows error codes to the user: a dialog (one at a time) or a toast, with the customer message
 * and the code.
 */
class ErrorMessagingFlowControllerImpl : ErrorMessagingFlowController {

    private var dialog: AlertDialog? = null

    private fun message(errorCode: SpectrumErrorCode) = "${errorCode.fullCustomerMessage} (${errorCode.fullErrorCode})"

    private fun show(activity: Activity?, builder: (AlertDialog.Builder) -> Unit) {
        if (activity == null || activity.isFinishing) return
        dismissDialog()
        dialog = AlertDialog.Builder(activity).also(builder).show()
    }

    override fun showErrorDialog(errorCode: ErrorCodeKey?, context: Activity?, confirmListener: DialogInterface.OnClickListener?) =
        showErrorDialog(ControllerFactory.errorCodesController.getErrorCode(errorCode ?: ErrorCodeKey.GENERIC_ERROR), context, confirmListener)

    override fun showErrorDialog(errorCode: SpectrumErrorCode?, context: Activity?, confirmListener: DialogInterface.OnClickListener?) {
        val code = errorCode ?: ControllerFactory.errorCodesController.getErrorCode(ErrorCodeKey.GENERIC_ERROR)
        reportError(code, false)
        show(context) {
            it.setTitle(code.header).setMessage(message(code)).setPositiveButton(android.R.string.ok, confirmListener)
        }
    }

    override fun showErrorToast(errorType: ErrorType?, errorCode: ErrorCodeKey?, toastLength: Int, context: Activity?) =
        showErrorToast(errorCode, toastLength, context)

    override fun showErrorToast(errorCodeKey: ErrorCodeKey?, toastLength: Int, context: Activity?) {
        context ?: return
        val code = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey ?: ErrorCodeKey.GENERIC_ERROR)
        reportError(code, false)
        Toast.makeText(context, message(code), toastLength).show()
    }

    override fun showGenericErrorDialog(context: Activity?) = showErrorDialog(ErrorCodeKey.GENERIC_ERROR, context, null)

    override fun showRetryErrorDialog(
        errorKey: ErrorCodeKey,
        context: Activity,
        errorRetryListener: ErrorRetryListener,
        dialogCancel: DialogInterface.OnCancelListener?,
        vararg formatterArgs: String
    ) {
        val code = ControllerFactory.errorCodesController.getErrorCode(errorKey)
        formatterArgs.forEach { code.formatCustomerMessage(it) }
        reportError(code, false)
        show(context) {
            it.setTitle(code.header).setMessage(message(code))
                .setPositiveButton(R.string.error_dialog_retry) { _, _ -> errorRetryListener.onRetry() }
                .setOnCancelListener(dialogCancel)
        }
    }

    override fun showErrorView(spectrumErrorCode: SpectrumErrorCode, isSadTV: Boolean) = reportError(spectrumErrorCode, isSadTV)

    override fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    override fun reportError(spectrumErrorCode: SpectrumErrorCode?, isSadTv: Boolean) {
        spectrumErrorCode ?: return
        SystemLog.getLogger().e(LOG_TAG, spectrumErrorCode.fullErrorCode, " ", spectrumErrorCode.fullCustomerMessage,
            if (isSadTv) " (error screen)" else "")
    }

    private companion object {
        const val LOG_TAG = "ErrorMessaging"
    }
}
