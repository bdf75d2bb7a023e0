/*
 * Holds typed references to the views of the rdvr_device_header layout, whose root is a
 * ConstraintLayout: an arrow, a device image, a name text, a table, a recording-count text and a
 * progress bar. inflate creates the layout and calls bind, which can also bind an existing root.
 * bind requires all six looked-up children and throws naming the first missing id. The header
 * field is not looked up at all, because it is the root itself.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class RdvrDeviceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView deviceImageView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TableLayout deviceTable;

  /**
   * The same object as rootView, so it is exposed twice under two names. It is never null on a
   * constructed instance, because it comes from a cast instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView recordingCountInfo;

  @NonNull
  public final ProgressBar warningProgressBar;

  private RdvrDeviceHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView deviceImageView, @NonNull TextView deviceName,
      @NonNull TableLayout deviceTable, @NonNull ConstraintLayout header,
      @NonNull TextView recordingCountInfo, @NonNull ProgressBar warningProgressBar) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.deviceImageView = deviceImageView;
    this.deviceName = deviceName;
    this.deviceTable = deviceTable;
    this.header = header;
    this.recordingCountInfo = recordingCountInfo;
    this.warningProgressBar = warningProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdvrDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdvrDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.rdvr_device_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdvrDeviceHeaderBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by id.
    int id;
    // A break from any lookup leaves id naming the child that failed, and that id is the one
    // reported after the block. Lookups run in field order, so if deleteName and
    // warningProgressBar were both absent, only deviceName would be named.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.deviceImageView;
      ImageView deviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageView == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceTable;
      TableLayout deviceTable = ViewBindings.findChildViewById(rootView, id);
      if (deviceTable == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, because findChildViewById looks only beneath
      // the root and would never return the root itself. The cast throws a ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.recordingCountInfo;
      TextView recordingCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (recordingCountInfo == null) {
        break missingId;
      }

      id = R.id.warningProgressBar;
      ProgressBar warningProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (warningProgressBar == null) {
        break missingId;
      }

      // Both rootView and header are passed as the same ConstraintLayout.
      return new RdvrDeviceHeaderBinding((ConstraintLayout) rootView, arrow, deviceImageView,
          deviceName, deviceTable, header, recordingCountInfo, warningProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
