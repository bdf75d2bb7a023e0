/*
 * Binds a dialog-details tree whose views are inflated straight into a parent supplied by the
 * caller, so that parent becomes the binding's root. The only inflate overload requires a parent,
 * attaches the inflated views to it, then binds by searching that parent for a logo, two text
 * views and a settings button. Because the root is a plain View with no cast, bind also accepts
 * any container that already holds those four ids.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class NetworkDialogDetailsBinding implements ViewBinding {
  /**
   * Typed as View because it is whichever parent was passed to inflate, not a view taken from the
   * resource.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView networkDialogMoreInfo;

  @NonNull
  public final TextView signInAutomaticallyConnectToYourCampusWifi;

  @NonNull
  public final Button wifiSettingsButton;

  private NetworkDialogDetailsBinding(@NonNull View rootView, @NonNull ImageView logo,
      @NonNull TextView networkDialogMoreInfo,
      @NonNull TextView signInAutomaticallyConnectToYourCampusWifi,
      @NonNull Button wifiSettingsButton) {
    this.rootView = rootView;
    this.logo = logo;
    this.networkDialogMoreInfo = networkDialogMoreInfo;
    this.signInAutomaticallyConnectToYourCampusWifi = signInAutomaticallyConnectToYourCampusWifi;
    this.wifiSettingsButton = wifiSettingsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkDialogDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException naming the argument, because the
    // inflated views are reached only by searching the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind then searches parent itself.
    inflater.inflate(R.layout.network_dialog_details, parent);
    return bind(parent);
  }

  @NonNull
  public static NetworkDialogDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run logo, network_dialog_more_info,
    // sign_in_automatically_connect_to_your_campus_wifi, then wifiSettingsButton. The first one
    // missing is the id reported.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.network_dialog_more_info;
      TextView networkDialogMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (networkDialogMoreInfo == null) {
        break missingId;
      }

      id = R.id.sign_in_automatically_connect_to_your_campus_wifi;
      TextView signInAutomaticallyConnectToYourCampusWifi = ViewBindings.findChildViewById(rootView, id);
      if (signInAutomaticallyConnectToYourCampusWifi == null) {
        break missingId;
      }

      id = R.id.wifiSettingsButton;
      Button wifiSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsButton == null) {
        break missingId;
      }

      // rootView is passed without a cast, so this binding puts no type requirement on its root.
      return new NetworkDialogDetailsBinding(rootView, logo, networkDialogMoreInfo,
          signInAutomaticallyConnectToYourCampusWifi, wifiSettingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
