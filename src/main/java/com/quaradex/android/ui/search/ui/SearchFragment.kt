package com.quaradex.android.ui.search.ui

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.FragmentSearchBinding
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsActivity

/**
 * The search screen over the current one, while the toolbar's search is open: the query typed in
 * the toolbar opens its results.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.searchStatusText.setText(R.string.search_prompt)
        searchViewListener?.setSearchOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchViewListener?.clearSearchFocus()
                startActivity(Intent(requireContext(), UnifiedSearchResultsActivity::class.java)
                    .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query))
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean = false
        })
        return binding.root
    }

    override fun onDestroyView() {
        searchViewListener?.setSearchOnQueryTextListener(null)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: SearchViewListener): SearchFragment = SearchFragment().apply { searchViewListener = listener }
    }
}
