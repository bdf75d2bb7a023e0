/*
 * Binds a tree made of one BottomNavigationView. The root itself serves as both rootView and
 * navigation, so bind performs no id lookups and cannot fail for a missing id. inflate creates the
 * view, optionally attaches it, and wraps it.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView navigation;

  private NavigationLayoutBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attaching is done explicitly when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationLayoutBinding bind(@NonNull View rootView) {
    // The casts below accept null, so without this check a binding holding null would be built.
    // The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BottomNavigationView.
    BottomNavigationView navigation = (BottomNavigationView) rootView;

    return new NavigationLayoutBinding((BottomNavigationView) rootView, navigation);
  }
}
