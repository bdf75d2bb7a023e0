/*
 * Holds typed references to the views of the fragment_more_ways_to_watch layout: a RecyclerView
 * and a title view under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind finds both children by id in order and throws, naming the first id absent, if either is
 * missing.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewTitle3;

public final class FragmentMoreWaysToWatchBinding implements ViewBinding {
  /**
   * Private, reached only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView moreWaysToWatchRecyclerView;

  /**
   * Declared as KiteTextViewTitle3, so the view under this id must be of that type or the lookup
   * fails with a ClassCastException.
   */
  @NonNull
  public final KiteTextViewTitle3 moreWaysToWatchTitle;

  private FragmentMoreWaysToWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView moreWaysToWatchRecyclerView,
      @NonNull KiteTextViewTitle3 moreWaysToWatchTitle) {
    this.rootView = rootView;
    this.moreWaysToWatchRecyclerView = moreWaysToWatchRecyclerView;
    this.moreWaysToWatchTitle = moreWaysToWatchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreWaysToWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreWaysToWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root fitting layout params without attaching it; addView
    // below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_more_ways_to_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreWaysToWatchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.moreWaysToWatchRecyclerView;
      // The RecyclerView is checked first, so it is the one reported when both views are absent.
      RecyclerView moreWaysToWatchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreWaysToWatchRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreWaysToWatchTitle;
      KiteTextViewTitle3 moreWaysToWatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreWaysToWatchTitle == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException.
      return new FragmentMoreWaysToWatchBinding((ConstraintLayout) rootView,
          moreWaysToWatchRecyclerView, moreWaysToWatchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing id, such as a name ending in
    // id/moreWaysToWatchTitle when only the title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
