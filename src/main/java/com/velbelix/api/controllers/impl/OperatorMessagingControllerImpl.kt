package com.velbelix.api.controllers.impl

import android.os.Build
import com.velbelix.api.controllers.OperatorMessagingController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.OperatorMsg

/**
 * Messages that the operator shows at start, from the settings. A message is for this device
 * when it is enabled and each of its filters matches the device; one shown already is not new.
 */
class OperatorMessagingControllerImpl : OperatorMessagingController {

    private val data
        get() = PresentationFactory.getOperatorMsgPresentationData()

    override fun loadOperationMessaging() {
        data.operatorMsgList = PresentationFactory.getConfigSettingsPresentationData().settings.operatorMessageContent.orEmpty()
        data.operatorMsgSubject.onNext(PresentationDataState.COMPLETE)
    }

    override fun getNewMessagesForDevice(): List<OperatorMsg> =
        data.operatorMsgList.orEmpty().filter { message ->
            message.isEnabled && message.id !in data.recentMessageIds && message.filters.orEmpty().all { matches(it) }
        }

    /**
     * Filters on what the device cannot tell (such as its headend) do not exclude it.
     */
    internal fun matches(filter: OperatorMsg.Filter): Boolean {
        val deviceValue = when (filter.name) {
            OperatorMsg.FilterName.OS -> OS_ANDROID
            OperatorMsg.FilterName.VERSION_SDK_INT -> Build.VERSION.SDK_INT.toString()
            OperatorMsg.FilterName.VERSION_RELEASE -> Build.VERSION.RELEASE
            OperatorMsg.FilterName.BRAND -> Build.BRAND
            OperatorMsg.FilterName.DEVICE -> Build.DEVICE
            OperatorMsg.FilterName.MANUFACTURER -> Build.MANUFACTURER
            OperatorMsg.FilterName.MODEL -> Build.MODEL
            OperatorMsg.FilterName.PRODUCT -> Build.PRODUCT
            OperatorMsg.FilterName.HARDWARE -> Build.HARDWARE
            OperatorMsg.FilterName.TWCTV_VERSION -> PresentationFactory.getApplicationPresentationData().versionNumber
            else -> return true
        }
        return filter.value == null || filter.value.equals(deviceValue, ignoreCase = true)
    }

    private companion object {
        const val OS_ANDROID = "android"
    }
}
