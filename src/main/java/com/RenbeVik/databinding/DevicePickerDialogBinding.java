/*
 * Binds the device picker dialog layout to its list view and title view. inflate builds the layout
 * and passes its root to bind. bind requires both ids below a ConstraintLayout root and throws,
 * naming the first one that is missing.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class DevicePickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicePickerRecyclerView;

  @NonNull
  public final TextView devicePickerTitle;

  private DevicePickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicePickerRecyclerView, @NonNull TextView devicePickerTitle) {
    this.rootView = rootView;
    this.devicePickerRecyclerView = devicePickerRecyclerView;
    this.devicePickerTitle = devicePickerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind; the caller's parent, if given,
    // only supplies layout params until the view is attached below.
    View root = inflater.inflate(R.layout.device_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are missing, the error names the recycler view's id.
      id = R.id.device_picker_recycler_view;
      RecyclerView devicePickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (devicePickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.device_picker_title;
      TextView devicePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (devicePickerTitle == null) {
        break missingId;
      }

      // The RecyclerView is returned as found; nothing here sets its adapter or layout manager.
      return new DevicePickerDialogBinding((ConstraintLayout) rootView, devicePickerRecyclerView,
          devicePickerTitle);
    }
    // Converts the missing numeric id to its resource name so the exception message identifies the
    // view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
