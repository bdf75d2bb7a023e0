package com.quaradex.android.ui.ondemand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.cards.data.CardComponents
import com.velbelix.common.cards.data.CardImageType
import com.velbelix.common.cards.data.CardSize
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.vod.VodMediaList
import com.quaradex.android.ui.cards.Swimlane
import com.quaradex.android.ui.model.SwimlaneEvent
import com.quaradex.android.ui.theme.SpectrumKiteTheme
import io.reactivex.disposables.CompositeDisposable

/**
 * The On Demand tab: the categories of the on-demand catalog's first list, one lane of posters each.
 */
class OnDemandFragment : Fragment() {
    private val categories = mutableStateListOf<VodMediaList>()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vodData = PresentationFactory.getVodPresentationData()
        disposables.add(subscribeOnMainThread(vodData.vodCategoriesRootUpdatedPublishSubject) { state ->
            val uri = vodData.vodCategoriesRoot?.categories?.firstOrNull { !it.uri.isNullOrEmpty() }?.uri
            if (state == PresentationDataState.COMPLETE && uri != null) {
                ControllerFactory.vodController.getCategoryList(uri)
            }
        })
        disposables.add(subscribeOnMainThread(vodData.vodCategoryListUpdatedPublishSubject) { state ->
            if (state == PresentationDataState.COMPLETE) {
                categories.clear()
                categories.addAll(vodData.vodCategoryList?.results.orEmpty().filter { it.media.isNotEmpty() })
            }
        })
        ControllerFactory.vodController.getCategoriesRoot()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SpectrumKiteTheme {
                    LazyColumn(
                        contentPadding = PaddingValues(vertical = dimensionResource(R.dimen.swimlane_padding_top)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.swimlane_vertical_spacing))
                    ) {
                        itemsIndexed(categories) { index, category ->
                            Swimlane(
                                analyticsSwimlaneDetails = AnalyticsSwimlaneDetails(
                                    subSectionItemCount = categories.size,
                                    subSectionIndex = index,
                                    subSectionName = category.name,
                                    swimlaneContext = category.context
                                ),
                                title = category.name,
                                vertical = true,
                                cards = CardComponents(CardStyle.IMAGE_ONLY, CardImageType.POSTER, CardSize.S),
                                cardImageType = CardImageType.POSTER,
                                expressPlay = false,
                                swimlaneEvents = category.media.map { SwimlaneEvent.Card(it) }
                            )
                        }
                    }
                }
            }
        }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
