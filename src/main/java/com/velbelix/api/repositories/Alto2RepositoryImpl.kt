package com.velbelix.api.repositories

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.featureAlerts.Promo
import com.velbelix.data.models.featureAlerts.TakeOver
import com.velbelix.data.models.uiNode.uiNodes.AltoNode
import com.velbelix.persistence.controller.Alto2PersistenceController
import com.velbelix.persistence.controller.impl.Alto2PersistenceControllerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The promotions come from the settings, or from the CMS when a takeover url is given; a promo's
 * alto node is the ui node the settings hold under its takeover id. Visits are kept in the
 * database.
 */
class Alto2RepositoryImpl(
    persistence: Alto2PersistenceController = Alto2PersistenceControllerImpl
) : Alto2Repository, Alto2PersistenceController by persistence {

    private val settings get() = PresentationFactory.getConfigSettingsPresentationData().settings

    override suspend fun getAltoNode(promo: Promo, baseUrl: String?): Result<AltoNode> {
        // the settings' ui nodes as the start read them (uiNodeSetup), else as the settings hold them
        val node = promo.takeoverId?.let { PresentationFactory.getUiNodePresentationData().uiNodeConfigs.value?.get(it) ?: settings.getUiNodeOrNull(it) } as? AltoNode
        return node?.let { Result.success(it) }
            ?: Result.failure(NoSuchElementException("No alto node for takeover ${promo.takeoverId}"))
    }

    override suspend fun getTakeOver(url: String?): Result<TakeOver> = withContext(Dispatchers.IO) {
        runCatching {
            if (url == null) {
                settings.takeOver ?: throw NoSuchElementException("The settings hold no takeover")
            } else {
                ServiceController.newTakeOverService(settings.cmsEndpoint).getPromotionData(url).blockingGet()
            }
        }
    }
}
