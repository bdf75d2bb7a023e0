package com.quaradex.android.ui.alto2

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.repositories.Alto2Repository
import com.velbelix.api.repositories.Alto2RepositoryImpl
import com.velbelix.data.models.featureAlerts.Promo
import com.velbelix.data.models.uiNode.dataModels.Analytics
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.uiNodes.AltoNode
import com.velbelix.data.models.uiNode.uiNodes.ButtonNode
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.logging.Tagger
import com.velbelix.util.Resource
import com.quaradex.android.ui.viewmodel.Clearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.velbelix.data.models.uiNode.dataModels.Entitlement

/**
 * The alto2 promotion page: the first valid promo of the takeover, its processed alto node, the
 * events its buttons play, and the offer details dialog.
 */
class Alto2ViewModel(
    val repository: Alto2Repository = Alto2RepositoryImpl(),
    private val promoValidator: (Promo) -> Boolean = Alto2PromoValidator(),
) : Clearable {

    companion object : Tagger("Alto2ViewModel")

    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val enableDevFeatures: Boolean = false

    private val _uiState = MutableStateFlow<Resource<ProcessedAltoNode>?>(null)
    val uiState: StateFlow<Resource<ProcessedAltoNode>?> = _uiState

    private val _dialogState = MutableStateFlow<Alto2OfferDetailsModalState?>(null)
    val dialogState: StateFlow<Alto2OfferDetailsModalState?> = _dialogState

    private val _productEventResources = MutableStateFlow<Map<Media, Resource<UnifiedEvent>>?>(null)
    val productEventResources: StateFlow<Map<Media, Resource<UnifiedEvent>>?> = _productEventResources

    private val _activePromo = MutableStateFlow<Promo?>(null)
    val activePromo: StateFlow<Promo?> = _activePromo

    fun getAltoNodeOrNull(): AltoNode? = (uiState.value as? Resource.Success)?.data?.altoNode

    fun getAnalyticsOrNull(): Analytics? = getAltoNodeOrNull()?.analytics

    /**
     * Loads the page unless it is loaded already and no refresh is forced, then runs onReady.
     */
    fun maybeRefreshData(forceRefresh: Boolean = false, takeOverUrl: String? = null, onReady: suspend () -> Unit = {}) {
        coroutineScope.launch {
            if (forceRefresh || uiState.value !is Resource.Success) refresh(takeOverUrl)
            onReady()
        }
    }

    private suspend fun refresh(takeOverUrl: String?) {
        _uiState.value = Resource.Loading()
        val promo = repository.getTakeOver(takeOverUrl).getOrNull()?.promos?.firstOrNull(promoValidator)
        _activePromo.value = promo
        val node = promo?.let { repository.getAltoNode(it, takeOverUrl).getOrNull() }
        if (node == null) {
            log.d("no alto node for promo ${promo?.promoId}")
            _uiState.value = Resource.Error()
            return
        }
        val processed = ProcessedAltoNode(node)
        loadProductEvents(processed)
        _uiState.value = Resource.Success(processed)
    }

    private fun loadProductEvents(node: ProcessedAltoNode) {
        val medias = node.buttonRow?.components?.filterIsInstance<ButtonNode>()?.mapNotNull { it.media }.orEmpty()
        _productEventResources.value = medias.associateWith { Resource.Loading() }
        medias.forEach { media ->
            ControllerFactory.uiFetchController.fetchEventFromMedia(media,
                onSuccess = { event -> setProductEvent(media, event?.let { Resource.Success(it) } ?: Resource.Error()) },
                onFailure = { setProductEvent(media, Resource.Error()) })
        }
    }

    private fun setProductEvent(media: Media, resource: Resource<UnifiedEvent>) {
        _productEventResources.value = _productEventResources.value.orEmpty() + (media to resource)
    }

    /**
     * Remembers that the account saw the active promo, for the promo's display frequency.
     */
    fun cacheVisit() {
        val promoId = activePromo.value?.takeoverId ?: return
        val account = DomainFactory.getAccountDomainData().account
        coroutineScope.launch { repository.insertPromotionVisit(account, promoId, System.currentTimeMillis()) }
    }

    fun showDialog(title: String? = null, message: String) {
        _dialogState.value = Alto2OfferDetailsModalState(title = title, body = message)
    }

    fun hideDialog() {
        _dialogState.value = null
    }

    override fun clear() {
        coroutineScope.cancel()
    }
}

internal fun List<Entitlement>.valid(validator: (Entitlement) -> Boolean): Boolean {
    // Entries with a null required fall in neither group, so an empty or all-null list yields
    // true.
    val requiredOnes = filter { it.required == true }
    val forbiddenOnes = filter { it.required == false }
    val allRequiredAreValid = requiredOnes.all(validator)
    val anyForbiddenIsValid = forbiddenOnes.isEmpty() || forbiddenOnes.any(validator)
    return allRequiredAreValid && anyForbiddenIsValid
}
