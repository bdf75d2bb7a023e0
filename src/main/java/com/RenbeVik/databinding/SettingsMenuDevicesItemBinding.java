/*
 * Wraps the settings_menu_devices_item layout: a LinearLayout root holding a KiteTextViewBody and
 * a KiteTextViewCaption1. Inflating goes through bind, which finds both children by ID and returns
 * a binding only if both exist.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewCaption1;

public final class SettingsMenuDevicesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KiteTextViewBody menuDeviceItem;

  @NonNull
  public final KiteTextViewCaption1 selectedStb;

  private SettingsMenuDevicesItemBinding(@NonNull LinearLayout rootView,
      @NonNull KiteTextViewBody menuDeviceItem, @NonNull KiteTextViewCaption1 selectedStb) {
    this.rootView = rootView;
    this.menuDeviceItem = menuDeviceItem;
    this.selectedStb = selectedStb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuDevicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated row unattached, with its layout attributes unresolved because no parent
    // is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuDevicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets a container such as a list adapter size the row for
    // itself and add it later. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.settings_menu_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuDevicesItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // The two lookups run in order: menuDeviceItem first, then selectedStb. Whichever is missing
    // first is the one reported.
    missingId: {
      id = R.id.menuDeviceItem;
      KiteTextViewBody menuDeviceItem = ViewBindings.findChildViewById(rootView, id);
      if (menuDeviceItem == null) {
        break missingId;
      }

      id = R.id.selectedStb;
      KiteTextViewCaption1 selectedStb = ViewBindings.findChildViewById(rootView, id);
      if (selectedStb == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SettingsMenuDevicesItemBinding((LinearLayout) rootView, menuDeviceItem,
          selectedStb);
    }
    // Converts the ID of the missing child to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
