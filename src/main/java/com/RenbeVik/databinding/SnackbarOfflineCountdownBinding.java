/*
 * Holds the views of the snackbar_offline_countdown layout: a ConstraintLayout root with a caution
 * icon and a TextView for the message. Callers get an instance from either inflate overload, or
 * from bind on an existing view. bind checks both ids in order and throws a NullPointerException
 * naming the first one absent.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class SnackbarOfflineCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cautionIcon;

  @NonNull
  public final TextView offlineSnackbarText;

  private SnackbarOfflineCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cautionIcon, @NonNull TextView offlineSnackbarText) {
    this.rootView = rootView;
    this.cautionIcon = cautionIcon;
    this.offlineSnackbarText = offlineSnackbarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarOfflineCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarOfflineCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // With attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.snackbar_offline_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarOfflineCountdownBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id holds the last id tried, so when the block is left by break it is the missing one.
    missingId: {
      id = R.id.caution_icon;
      ImageView cautionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cautionIcon == null) {
        break missingId;
      }

      id = R.id.offlineSnackbarText;
      TextView offlineSnackbarText = ViewBindings.findChildViewById(rootView, id);
      if (offlineSnackbarText == null) {
        break missingId;
      }

      return new SnackbarOfflineCountdownBinding((ConstraintLayout) rootView, cautionIcon,
          offlineSnackbarText);
    }
    // getResourceName turns the int id into its package:type/entry form, such as
    // com.RenbeVik:id/offlineSnackbarText, so the message names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
