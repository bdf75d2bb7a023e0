package com.quaradex.android.ui.search.ui

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.FragmentSearchBinding
import com.RenbeVik.databinding.SearchFooterRowBinding
import com.RenbeVik.databinding.SearchQuickResultRowBinding
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsActivity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.search.SearchItem
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent
import io.reactivex.disposables.Disposable

/**
 * The search screen over the current one, while the toolbar's search is open: what is typed lists the quick
 * results of the query (a tap opens the result's product page, the footer all results); the query submitted opens
 * its results.
 */
class SearchFragment : Fragment() {

    /**
     * The toolbar's search view, as the activity that hosts the search exposes it.
     */
    interface SearchViewListener {
        fun clearSearchFocus()
        fun getSearchPlate(): View?
        fun getSearchQuery(): CharSequence?
        fun setSearchMaxWidth(maxPixelWidth: Int)
        fun setSearchOnQueryTextListener(queryTextListener: SearchView.OnQueryTextListener?)
        fun setSearchQuery(query: CharSequence?, submit: Boolean)
    }

    private var searchViewListener: SearchViewListener? = null
    private var quickResults: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.searchStatusText.setText(R.string.search_prompt)
        binding.searchList.layoutManager = LinearLayoutManager(requireContext())
        val searchData = PresentationFactory.getSearchPresentationData()
        quickResults = subscribeOnMainThread(searchData.searchUpdatedSubject) { state ->
            val items = if (state == PresentationDataState.COMPLETE) searchData.searchResults?.results.orEmpty() else emptyList()
            binding.searchStatusText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            binding.searchList.adapter = QuickResultsAdapter(items, searchData.recentSearchQuery)
        }
        searchViewListener?.setSearchOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                leave()
                startActivity(Intent(requireContext(), UnifiedSearchResultsActivity::class.java)
                    .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query))
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isBlank()) binding.searchList.adapter = null
                else ControllerFactory.searchController.searchOnQuery(newText, QUICK_RESULT_LIMIT)
                binding.searchStatusText.visibility = if (newText.isBlank()) View.VISIBLE else binding.searchStatusText.visibility
                return true
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        quickResults?.dispose()
        searchViewListener?.setSearchOnQueryTextListener(null)
        super.onDestroyView()
    }

    /** A row for each quick result, then the footer that submits the query. */
    private inner class QuickResultsAdapter(private val items: List<SearchItem>, private val query: String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size + 1

        override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val row = if (viewType == 0) SearchQuickResultRowBinding.inflate(inflater, parent, false).root
            else SearchFooterRowBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == items.size) {
                SearchFooterRowBinding.bind(holder.itemView).footerText.text = getString(R.string.search_see_all_results, query)
                holder.itemView.setOnClickListener { searchViewListener?.setSearchQuery(query, true) }
                return
            }
            val item = items[position]
            val row = SearchQuickResultRowBinding.bind(holder.itemView)
            row.resultName.text = item.searchStringMatch
            // where it is found: the channel that airs it, else on demand
            row.resultType.text = item.tmsGuideServiceId?.let { PresentationFactory.getChannelsPresentationData().channelTmsIdMap[it]?.callSign }
                ?: getString(R.string.nav_on_demand)
            holder.itemView.setOnClickListener {
                leave()
                FlowControllerFactory.navigationFlowController.launchProductPage(activity, event(item), UnifiedActionContext.search)
            }
        }
    }

    /**
     * Leaving for another screen: the search is done with (the host builds its menu, and with it a new search, when
     * it shows again).
     */
    private fun leave() {
        searchViewListener?.clearSearchFocus()
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /** The event a quick result names: the product page fetches the rest from its uri, else by its program. */
    private fun event(item: SearchItem) = UnifiedEvent().apply {
        title = item.searchStringMatch
        setUri(item.uri)
        tmsGuideServiceId = item.tmsGuideServiceId
        item.tmsProgramId?.let { tmsProgramIds = arrayListOf(it) }
    }

    companion object {
        private const val QUICK_RESULT_LIMIT = 10

        @JvmStatic
        fun newInstance(listener: SearchViewListener): SearchFragment = SearchFragment().apply { searchViewListener = listener }
    }
}
