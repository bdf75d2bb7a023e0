/*
 * Inflates the unified search results layout and gathers its views into one object of final
 * fields. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * view by ID beneath that root, throws if any of its three required views is absent, and keeps the
 * optional ones even when null. The toolbar container is wrapped in a nested binding, and getRoot
 * returns the same root the lookups ran against.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsGridView;
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsListView;
import com.quaradex.android.ui.vod.main.VodToggleViewControl;

public final class UnifiedSearchResultsActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView loadingText;

  /**
   * Null when the bound tree has no view with this ID; bind does not require it, so callers must
   * test it before use.
   */
  @Nullable
  public final UnifiedSearchResultsGridView searchResultsGridRecyclerView;

  @NonNull
  public final UnifiedSearchResultsListView searchResultsListRecyclerView;

  @Nullable
  public final RelativeLayout secondHeaderLayout;

  /**
   * A nested binding built from the container view, not the view itself, giving typed access to
   * the views inside it.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  @Nullable
  public final VodToggleViewControl vodToggleButton;

  private UnifiedSearchResultsActivityBinding(@NonNull View rootView,
      @NonNull TextView loadingText,
      @Nullable UnifiedSearchResultsGridView searchResultsGridRecyclerView,
      @NonNull UnifiedSearchResultsListView searchResultsListRecyclerView,
      @Nullable RelativeLayout secondHeaderLayout, @NonNull ToolbarBinding toolbarContainer,
      @Nullable VodToggleViewControl vodToggleButton) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.searchResultsGridRecyclerView = searchResultsGridRecyclerView;
    this.searchResultsListRecyclerView = searchResultsListRecyclerView;
    this.secondHeaderLayout = secondHeaderLayout;
    this.toolbarContainer = toolbarContainer;
    this.vodToggleButton = vodToggleButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedSearchResultsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedSearchResultsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // done by hand below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.unified_search_results_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedSearchResultsActivityBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its ID.
    int id;
    // A break skips the return and lands on the throw with id still holding the last ID looked up,
    // so the message names the first missing required view in lookup order.
    missingId: {
      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.searchResultsGridRecyclerView;
      UnifiedSearchResultsGridView searchResultsGridRecyclerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.searchResultsListRecyclerView;
      UnifiedSearchResultsListView searchResultsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.secondHeaderLayout;
      RelativeLayout secondHeaderLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarContainer;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Runs only after the container is known to exist; ToolbarBinding.bind then handles the
      // views inside it.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      id = R.id.vodToggleButton;
      VodToggleViewControl vodToggleButton = ViewBindings.findChildViewById(rootView, id);

      return new UnifiedSearchResultsActivityBinding(rootView, loadingText,
          searchResultsGridRecyclerView, searchResultsListRecyclerView, secondHeaderLayout,
          binding_toolbarContainer, vodToggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
