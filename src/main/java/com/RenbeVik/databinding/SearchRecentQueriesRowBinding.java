/*
 * Wraps a recent-query row: a RelativeLayout root holding a query TextView and a clear control
 * made of a FrameLayout and an ImageView. Both inflate overloads build the row and hand it to
 * bind. bind requires the container, the icon and the query text, in that order, and throws a
 * NullPointerException naming the first one it cannot find. Once built, the binding holds fixed
 * references to those three views and the root.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class SearchRecentQueriesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout clearRecentSearchIconContainer;

  /**
   * Looked up separately from its container field, so the layout must give both an id.
   */
  @NonNull
  public final ImageView clearRecentSearchIconX;

  @NonNull
  public final TextView queryName;

  private SearchRecentQueriesRowBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout clearRecentSearchIconContainer,
      @NonNull ImageView clearRecentSearchIconX, @NonNull TextView queryName) {
    this.rootView = rootView;
    this.clearRecentSearchIconContainer = clearRecentSearchIconContainer;
    this.clearRecentSearchIconX = clearRecentSearchIconX;
    this.queryName = queryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecentQueriesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecentQueriesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below so bind receives the
    // row, not the parent.
    View root = inflater.inflate(R.layout.search_recent_queries_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecentQueriesRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Checked first. If the container and queryName are both missing, the error names
      // clearRecentSearchIconContainer.
      id = R.id.clearRecentSearchIconContainer;
      FrameLayout clearRecentSearchIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearRecentSearchIconContainer == null) {
        break missingId;
      }

      id = R.id.clearRecentSearchIconX;
      ImageView clearRecentSearchIconX = ViewBindings.findChildViewById(rootView, id);
      if (clearRecentSearchIconX == null) {
        break missingId;
      }

      id = R.id.queryName;
      TextView queryName = ViewBindings.findChildViewById(rootView, id);
      if (queryName == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws a ClassCastException, which the
      // missingId path does not cover.
      return new SearchRecentQueriesRowBinding((RelativeLayout) rootView,
          clearRecentSearchIconContainer, clearRecentSearchIconX, queryName);
    }
    // id holds whichever lookup failed first, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
