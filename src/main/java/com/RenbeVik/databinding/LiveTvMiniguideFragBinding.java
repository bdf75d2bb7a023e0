/*
 * Gives typed access to the views of the live_tv_miniguide_frag layout: two fragment container
 * slots and a filter header with a button and two text views. inflate builds the tree and passes
 * it to bind, which requires all six looked-up children and builds the holder. Callers can also
 * call bind on a tree inflated elsewhere. The root ConstraintLayout is exposed through getRoot and
 * again as rootConstraintLayout, two references to one object.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveTvMiniguideFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.liveTvChannelListFragmentContainer; the ids in this layout are camelCase and
   * match the field names exactly, unlike the snake_case ids in the sibling bindings.
   */
  @NonNull
  public final FragmentContainerView liveTvChannelListFragmentContainer;

  @NonNull
  public final ImageButton liveTvFilterButton;

  @NonNull
  public final TextView liveTvFilterDismissText;

  @NonNull
  public final FragmentContainerView liveTvFilterFragmentContainer;

  @NonNull
  public final RelativeLayout liveTvFilterHeader;

  @NonNull
  public final TextView liveTvFilterText;

  /**
   * Same object as rootView, assigned by the cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private LiveTvMiniguideFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView liveTvChannelListFragmentContainer,
      @NonNull ImageButton liveTvFilterButton, @NonNull TextView liveTvFilterDismissText,
      @NonNull FragmentContainerView liveTvFilterFragmentContainer,
      @NonNull RelativeLayout liveTvFilterHeader, @NonNull TextView liveTvFilterText,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.liveTvChannelListFragmentContainer = liveTvChannelListFragmentContainer;
    this.liveTvFilterButton = liveTvFilterButton;
    this.liveTvFilterDismissText = liveTvFilterDismissText;
    this.liveTvFilterFragmentContainer = liveTvFilterFragmentContainer;
    this.liveTvFilterHeader = liveTvFilterHeader;
    this.liveTvFilterText = liveTvFilterText;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvMiniguideFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvMiniguideFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_tv_miniguide_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvMiniguideFragBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order written and stop at the first missing view. If both
    // liveTvFilterButton and liveTvFilterText are absent, the message names only
    // liveTvFilterButton.
    missingId: {
      id = R.id.liveTvChannelListFragmentContainer;
      FragmentContainerView liveTvChannelListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListFragmentContainer == null) {
        break missingId;
      }

      id = R.id.liveTvFilterButton;
      ImageButton liveTvFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (liveTvFilterButton == null) {
        break missingId;
      }

      id = R.id.liveTvFilterDismissText;
      TextView liveTvFilterDismissText = ViewBindings.findChildViewById(rootView, id);
      if (liveTvFilterDismissText == null) {
        break missingId;
      }

      id = R.id.liveTvFilterFragmentContainer;
      FragmentContainerView liveTvFilterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvFilterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.liveTvFilterHeader;
      RelativeLayout liveTvFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (liveTvFilterHeader == null) {
        break missingId;
      }

      id = R.id.liveTvFilterText;
      TextView liveTvFilterText = ViewBindings.findChildViewById(rootView, id);
      if (liveTvFilterText == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException only when all six children are present.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new LiveTvMiniguideFragBinding((ConstraintLayout) rootView,
          liveTvChannelListFragmentContainer, liveTvFilterButton, liveTvFilterDismissText,
          liveTvFilterFragmentContainer, liveTvFilterHeader, liveTvFilterText, rootConstraintLayout);
    }
    // Reached only by a break; id still holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
