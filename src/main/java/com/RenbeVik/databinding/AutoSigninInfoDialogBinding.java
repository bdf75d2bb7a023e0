/*
 * Binds a dialog layout whose RelativeLayout root holds two text views, two image views and a
 * button. Either inflate overload creates the tree and calls bind, which requires all five
 * children, checking them in a fixed order and throwing on the first that is missing. Only then
 * are the root and children passed to the constructor.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class AutoSigninInfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoAccessHeader;

  @NonNull
  public final ImageView autoAccessIcon;

  @NonNull
  public final TextView autoAccessMessage;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView crossIcon;

  private AutoSigninInfoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView autoAccessHeader, @NonNull ImageView autoAccessIcon,
      @NonNull TextView autoAccessMessage, @NonNull Button closeButton,
      @NonNull ImageView crossIcon) {
    this.rootView = rootView;
    this.autoAccessHeader = autoAccessHeader;
    this.autoAccessIcon = autoAccessIcon;
    this.autoAccessMessage = autoAccessMessage;
    this.closeButton = closeButton;
    this.crossIcon = crossIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSigninInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSigninInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is this layout's RelativeLayout and not the
    // parent; attaching, when requested, is the addView below.
    View root = inflater.inflate(R.layout.auto_signin_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSigninInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the id that failed. With
    // auto_access_icon and cross_icon both absent, the header is found, the icon lookup breaks,
    // and the message names auto_access_icon, never cross_icon.
    missingId: {
      id = R.id.auto_access_header;
      TextView autoAccessHeader = ViewBindings.findChildViewById(rootView, id);
      if (autoAccessHeader == null) {
        break missingId;
      }

      id = R.id.auto_access_icon;
      ImageView autoAccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoAccessIcon == null) {
        break missingId;
      }

      id = R.id.auto_access_message;
      TextView autoAccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (autoAccessMessage == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout; a different root type passes all five lookups and
      // then throws ClassCastException here.
      return new AutoSigninInfoDialogBinding((RelativeLayout) rootView, autoAccessHeader,
          autoAccessIcon, autoAccessMessage, closeButton, crossIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
