/*
 * Binds the layout holding a ViewPager and a TabLayout under a ConstraintLayout root. inflate
 * builds the view tree and calls bind, which requires both children by id and throws naming the
 * first one that is missing. rootConstraintLayout is not looked up: it is the root view itself, so
 * it and getRoot() return the same object.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.RenbeVik.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMoreWaysToWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final TabLayout moreWaysToWatchTabs;

  /**
   * Same instance as rootView, assigned in bind by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private ActivityMoreWaysToWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager container, @NonNull TabLayout moreWaysToWatchTabs,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.container = container;
    this.moreWaysToWatchTabs = moreWaysToWatchTabs;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreWaysToWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreWaysToWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_ways_to_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreWaysToWatchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, container then moreWaysToWatchTabs, so if both are absent the error
    // names container.
    missingId: {
      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.moreWaysToWatchTabs;
      TabLayout moreWaysToWatchTabs = ViewBindings.findChildViewById(rootView, id);
      if (moreWaysToWatchTabs == null) {
        break missingId;
      }

      // The root itself stands for this view, so no lookup or null check is needed; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new ActivityMoreWaysToWatchBinding((ConstraintLayout) rootView, container,
          moreWaysToWatchTabs, rootConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
