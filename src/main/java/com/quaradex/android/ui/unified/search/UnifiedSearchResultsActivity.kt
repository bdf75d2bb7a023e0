package com.quaradex.android.ui.unified.search

import android.app.SearchManager
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.RenbeVik.R
import com.RenbeVik.databinding.UnifiedSearchResultsActivityBinding
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.SearchPresentationData
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.search.SearchItem
import com.velbelix.data.models.unified.UnifiedActionContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The results of a search query (the ACTION_SEARCH intent's query); a tap on one opens its product page.
 */
class UnifiedSearchResultsActivity : AppCompatActivity() {

    private var searchDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = UnifiedSearchResultsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarContainer.toolbar)
        val query = intent.getStringExtra(SearchManager.QUERY).orEmpty()
        title = query
        binding.loadingText.visibility = View.VISIBLE
        searchDisposable = PresentationFactory.getSearchPresentationData().unifiedResultsUpdatedSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                binding.loadingText.setText(
                    if (state == PresentationDataState.ERROR) R.string.search_failed else R.string.search_done
                )
                val events = PresentationFactory.getSearchPresentationData().unifiedResults?.results.orEmpty()
                binding.searchResultsListRecyclerView.adapter =
                    ArrayAdapter(this, android.R.layout.simple_list_item_1, events.map { it.title })
                binding.searchResultsListRecyclerView.setOnItemClickListener { _, _, position, _ ->
                    FlowControllerFactory.navigationFlowController.launchProductPage(this, events[position], UnifiedActionContext.search)
                }
            }
        // The unified results (read above) are those of a search on an item; a query is searched as a SEARCH item.
        ControllerFactory.searchController.searchOnItem(SearchItem(query), RESULT_LIMIT, SearchPresentationData.SearchPlatform.MOBILE)
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private companion object {
        const val RESULT_LIMIT = 50
    }
}
