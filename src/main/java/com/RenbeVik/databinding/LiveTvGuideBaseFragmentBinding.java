/*
 * Binds the live_tv_guide_base_fragment layout: a ConstraintLayout root that holds two
 * FragmentContainerView hosts and may also hold a Guideline. The two containers are required and
 * the guideline is optional, so bind throws for a missing container but stores null for a missing
 * guideline. inflate always ends in bind, after optionally adding the detached root to a parent.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveTvGuideBaseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with this id, because bind skips the null check for
   * it. Callers must test it before reading it.
   */
  @Nullable
  public final Guideline liveTvGuideGuideline;

  @NonNull
  public final FragmentContainerView liveTvMiniGuideFragContainer;

  @NonNull
  public final FragmentContainerView liveTvPlayerFragContainer;

  /**
   * Same instance as the root, because bind assigns the cast rootView rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout liveTvRootLayout;

  private LiveTvGuideBaseFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline liveTvGuideGuideline,
      @NonNull FragmentContainerView liveTvMiniGuideFragContainer,
      @NonNull FragmentContainerView liveTvPlayerFragContainer,
      @NonNull ConstraintLayout liveTvRootLayout) {
    this.rootView = rootView;
    this.liveTvGuideGuideline = liveTvGuideGuideline;
    this.liveTvMiniGuideFragContainer = liveTvMiniGuideFragContainer;
    this.liveTvPlayerFragContainer = liveTvPlayerFragContainer;
    this.liveTvRootLayout = liveTvRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvGuideBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvGuideBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so attaching is left to addView. That call is made on
    // parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_tv_guide_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvGuideBaseFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.live_tv_guide_guideline;
      // No break follows, so a missing guideline leaves this null. id is overwritten before the
      // next check, so the guideline's id never appears in the error.
      Guideline liveTvGuideGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_mini_guide_frag_container;
      FragmentContainerView liveTvMiniGuideFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvMiniGuideFragContainer == null) {
        break missingId;
      }

      id = R.id.live_tv_player_frag_container;
      FragmentContainerView liveTvPlayerFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPlayerFragContainer == null) {
        break missingId;
      }

      ConstraintLayout liveTvRootLayout = (ConstraintLayout) rootView;

      return new LiveTvGuideBaseFragmentBinding((ConstraintLayout) rootView,
          liveTvGuideGuideline, liveTvMiniGuideFragContainer, liveTvPlayerFragContainer,
          liveTvRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
