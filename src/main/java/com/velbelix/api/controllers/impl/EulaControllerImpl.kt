package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.EulaController
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.CurrentEula
import com.velbelix.persistence.entities.AcceptedEula

/**
 * The user has accepted the EULA when the version accepted last is at least the version that the
 * settings give for this device type (Kindle devices have their own EULA).
 */
class EulaControllerImpl : EulaController {

    private val currentEula: CurrentEula?
        get() = PresentationFactory.getConfigSettingsPresentationData().settings.let {
            if (ControllerFactory.deviceController.isKindleDevice()) it.eulaKindle else it.eulaAndroid
        }

    override val eulaSettings: AcceptedEula
        get() = DomainFactory.getAccountDomainData().account.acceptedEula

    override val eulaAccepted: Boolean
        get() {
            val current = currentEula ?: return true
            return eulaSettings.url != null && eulaSettings.version >= current.version
        }

    override fun setEulaAccepted() {
        val current = currentEula ?: return
        DomainFactory.getAccountDomainData().account.acceptedEula = AcceptedEula(current.url, current.version)
        ControllerFactory.loginController.persistAccount()
    }
}
