/*
 * Wraps a layout whose root is a single TextView and gives typed access to it. Either inflate
 * overload creates the view and hands it to bind, which casts the root and stores it; no child
 * views are looked up.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;

public final class AccessibleFastnavItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AccessibleFastnavItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessibleFastnavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessibleFastnavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so parent only supplies layout params; attaching is done by
    // addView below, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.accessible_fastnav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessibleFastnavItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AccessibleFastnavItemBinding((TextView) rootView);
  }
}
