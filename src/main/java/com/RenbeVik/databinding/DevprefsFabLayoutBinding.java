/*
 * Wraps the developer-settings floating action button layout, whose root view is the button
 * itself. Both inflate overloads hand the inflated view to bind, which rejects null, casts it, and
 * does no child lookup.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DevprefsFabLayoutBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton developerSettings;

  private DevprefsFabLayoutBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton developerSettings) {
    this.rootView = rootView;
    this.developerSettings = developerSettings;
  }

  @Override
  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DevprefsFabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevprefsFabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.devprefs_fab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevprefsFabLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to find, so developerSettings and the root are the same button object
    // and both fields refer to it.
    FloatingActionButton developerSettings = (FloatingActionButton) rootView;

    return new DevprefsFabLayoutBinding((FloatingActionButton) rootView, developerSettings);
  }
}
