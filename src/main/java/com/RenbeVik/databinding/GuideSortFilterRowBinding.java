/*
 * Wraps the guide_sort_filter_row layout, whose root is a single RadioButton with no child views
 * to look up. Inflation goes through bind like the other bindings. bind only null-checks and casts
 * the root, and getRoot returns the RadioButton itself.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;

public final class GuideSortFilterRowBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * Only the root is stored, because the layout declares no child views with ids.
   */
  private GuideSortFilterRowBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSortFilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSortFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is done below only when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_sort_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSortFilterRowBinding bind(@NonNull View rootView) {
    // Runtime guard on top of the annotation, so a null root fails here with a message instead of
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a RadioButton.
    return new GuideSortFilterRowBinding((RadioButton) rootView);
  }
}
