/*
 * Binds the device location dialog layout, whose root is a ScrollView, to six typed child views.
 * inflate creates the layout and passes the new root to bind. bind looks up the ids in a fixed
 * order and either returns a binding holding all six or throws, naming the first one it could not
 * find.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class DeviceLocationDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final AppCompatTextView header;

  /**
   * Field names are camel-case forms of the layout ids, so this one comes from network_logo, and
   * oohIndicator comes from ooh_indicator.
   */
  @NonNull
  public final UrlImageView networkLogo;

  @NonNull
  public final AppCompatImageView oohIndicator;

  @NonNull
  public final Button updateLocationButton;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private DeviceLocationDialogBinding(@NonNull ScrollView rootView, @NonNull TextView body,
      @NonNull Button closeButton, @NonNull AppCompatTextView header,
      @NonNull UrlImageView networkLogo, @NonNull AppCompatImageView oohIndicator,
      @NonNull Button updateLocationButton) {
    this.rootView = rootView;
    this.body = body;
    this.closeButton = closeButton;
    this.header = header;
    this.networkLogo = networkLogo;
    this.oohIndicator = oohIndicator;
    this.updateLocationButton = updateLocationButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the dialog root instead of the parent, which bind
    // requires; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.device_location_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the ConstraintLayout bindings, no field here aliases the root; it is reached only
   * through getRoot.
   */
  @NonNull
  public static DeviceLocationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.network_logo;
      UrlImageView networkLogo = ViewBindings.findChildViewById(rootView, id);
      if (networkLogo == null) {
        break missingId;
      }

      id = R.id.ooh_indicator;
      AppCompatImageView oohIndicator = ViewBindings.findChildViewById(rootView, id);
      if (oohIndicator == null) {
        break missingId;
      }

      id = R.id.updateLocationButton;
      Button updateLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (updateLocationButton == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException, which can happen
      // only after all six lookups have passed.
      return new DeviceLocationDialogBinding((ScrollView) rootView, body, closeButton, header,
          networkLogo, oohIndicator, updateLocationButton);
    }
    // Reached only through a break, with id set to the missing view; for a layout lacking
    // updateLocationButton, the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
