/*
 * Contract for showing errors as dialogs, toasts or an error view, keyed by either an ErrorCodeKey
 * or a SpectrumErrorCode. It also covers dismissing a dialog and reporting an error with a sad-TV
 * flag.
 */
package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import android.content.DialogInterface
import com.lanrofen.analytics.definitions.error.ErrorType
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode

interface ErrorMessagingFlowController {
    /**
     * The code, context and listener are all nullable, so callers may pass whatever they have.
     */
    fun showErrorDialog(errorCode: ErrorCodeKey?, context: Activity?, confirmListener: DialogInterface.OnClickListener?)
    fun showErrorDialog(errorCode: SpectrumErrorCode?, context: Activity?, confirmListener: DialogInterface.OnClickListener?)
    fun showErrorToast(errorType: ErrorType?, errorCode: ErrorCodeKey?, toastLength: Int, context: Activity?)
    fun showErrorToast(errorCodeKey: ErrorCodeKey?, toastLength: Int, context: Activity?)
    fun showGenericErrorDialog(context: Activity?)
    /**
     * Unlike the other dialog calls, the key, activity and retry listener are non-null here; only
     * the cancel listener is optional, and formatterArgs is passed as vararg strings.
     */
    fun showRetryErrorDialog(errorKey: ErrorCodeKey, context: Activity, errorRetryListener: ErrorRetryListener, dialogCancel: DialogInterface.OnCancelListener?, vararg formatterArgs: String)
    fun showErrorView(spectrumErrorCode: SpectrumErrorCode, isSadTV: Boolean)
    fun dismissDialog()
    fun reportError(spectrumErrorCode: SpectrumErrorCode?, isSadTv: Boolean)
}
