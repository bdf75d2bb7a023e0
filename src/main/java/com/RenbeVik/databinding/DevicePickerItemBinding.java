/*
 * Inflates or wraps the device picker row layout and holds typed references to its
 * ConstraintLayout root and five child views. Both inflate overloads end in bind, which looks up
 * each child by id and builds the holder only once all five are found. If any child is missing,
 * bind throws and names the first missing id. Every field is final and set once in the private
 * constructor, so a holder always points at the tree it was bound from.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class DevicePickerItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout devicePickerAccessibilityCloseHitbox;

  @NonNull
  public final ImageView devicePickerCloseIcon;

  @NonNull
  public final TextView devicePickerItemName;

  @NonNull
  public final TextView devicePickerItemType;

  @NonNull
  public final ImageView devicePickerPrimaryIcon;

  private DevicePickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout devicePickerAccessibilityCloseHitbox,
      @NonNull ImageView devicePickerCloseIcon, @NonNull TextView devicePickerItemName,
      @NonNull TextView devicePickerItemType, @NonNull ImageView devicePickerPrimaryIcon) {
    this.rootView = rootView;
    this.devicePickerAccessibilityCloseHitbox = devicePickerAccessibilityCloseHitbox;
    this.devicePickerCloseIcon = devicePickerCloseIcon;
    this.devicePickerItemName = devicePickerItemName;
    this.devicePickerItemType = devicePickerItemType;
    this.devicePickerPrimaryIcon = devicePickerPrimaryIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params are applied to the root, but attachToRoot stays
    // false so the layout root itself is returned; attaching is done by hand below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePickerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the view that
    // failed. The search stops at the first miss: with both the close icon and the item type
    // absent, only the close icon is reported.
    missingId: {
      id = R.id.devicePickerAccessibilityCloseHitbox;
      FrameLayout devicePickerAccessibilityCloseHitbox = ViewBindings.findChildViewById(rootView, id);
      if (devicePickerAccessibilityCloseHitbox == null) {
        break missingId;
      }

      id = R.id.devicePickerCloseIcon;
      ImageView devicePickerCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (devicePickerCloseIcon == null) {
        break missingId;
      }

      id = R.id.devicePickerItemName;
      TextView devicePickerItemName = ViewBindings.findChildViewById(rootView, id);
      if (devicePickerItemName == null) {
        break missingId;
      }

      id = R.id.devicePickerItemType;
      TextView devicePickerItemType = ViewBindings.findChildViewById(rootView, id);
      if (devicePickerItemType == null) {
        break missingId;
      }

      id = R.id.devicePickerPrimaryIcon;
      ImageView devicePickerPrimaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (devicePickerPrimaryIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new DevicePickerItemBinding((ConstraintLayout) rootView,
          devicePickerAccessibilityCloseHitbox, devicePickerCloseIcon, devicePickerItemName,
          devicePickerItemType, devicePickerPrimaryIcon);
    }
    // getResourceName returns the package:type/entry form, so the message ends like
    // id/devicePickerItemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
