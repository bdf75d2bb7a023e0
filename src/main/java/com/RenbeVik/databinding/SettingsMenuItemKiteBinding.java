/*
 * Wraps the settings_menu_item_kite layout, whose root is itself the single KiteTextViewBody. bind
 * needs no child lookup, so both stored fields refer to the same view object.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;

public final class SettingsMenuItemKiteBinding implements ViewBinding {
  @NonNull
  private final KiteTextViewBody rootView;

  @NonNull
  public final KiteTextViewBody menuItem;

  private SettingsMenuItemKiteBinding(@NonNull KiteTextViewBody rootView,
      @NonNull KiteTextViewBody menuItem) {
    this.rootView = rootView;
    this.menuItem = menuItem;
  }

  @Override
  @NonNull
  public KiteTextViewBody getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuItemKiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuItemKiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_menu_item_kite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuItemKiteBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is the only validation performed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the menu item itself; the cast throws ClassCastException if the layout's root is
    // any other view type.
    KiteTextViewBody menuItem = (KiteTextViewBody) rootView;

    return new SettingsMenuItemKiteBinding((KiteTextViewBody) rootView, menuItem);
  }
}
