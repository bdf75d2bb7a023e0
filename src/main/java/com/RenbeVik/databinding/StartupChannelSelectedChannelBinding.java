/*
 * Holds the six child views of the startup_channel_selected_channel layout under a
 * ConstraintLayout root: four TextViews, a circle ImageView and a logo UrlImageView. Both inflate
 * overloads build the tree and pass it to bind. bind finds each child by id in the order the
 * fields are declared, then casts the root and constructs the holder. If any lookup returns null,
 * bind stops at once and throws with that id's resource name, so the holder is never built with
 * only some views found.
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
import com.quaradex.android.ui.utils.UrlImageView;

public final class StartupChannelSelectedChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentStartupChannelCallSign;

  @NonNull
  public final TextView currentStartupChannelName;

  @NonNull
  public final TextView currentStartupChannelText;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final ImageView selectedChannelCircle;

  @NonNull
  public final UrlImageView selectedChannelLogo;

  private StartupChannelSelectedChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentStartupChannelCallSign, @NonNull TextView currentStartupChannelName,
      @NonNull TextView currentStartupChannelText, @NonNull TextView pageDescription,
      @NonNull ImageView selectedChannelCircle, @NonNull UrlImageView selectedChannelLogo) {
    this.rootView = rootView;
    this.currentStartupChannelCallSign = currentStartupChannelCallSign;
    this.currentStartupChannelName = currentStartupChannelName;
    this.currentStartupChannelText = currentStartupChannelText;
    this.pageDescription = pageDescription;
    this.selectedChannelCircle = selectedChannelCircle;
    this.selectedChannelLogo = selectedChannelLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartupChannelSelectedChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartupChannelSelectedChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. The root is attached on the next lines when
    // asked, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.startup_channel_selected_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupChannelSelectedChannelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each step stores the id before its lookup. If, say, pageDescription is absent, id still
    // holds R.id.pageDescription after the break, and the message names it even when later views
    // exist.
    missingId: {
      id = R.id.currentStartupChannelCallSign;
      TextView currentStartupChannelCallSign = ViewBindings.findChildViewById(rootView, id);
      if (currentStartupChannelCallSign == null) {
        break missingId;
      }

      id = R.id.currentStartupChannelName;
      TextView currentStartupChannelName = ViewBindings.findChildViewById(rootView, id);
      if (currentStartupChannelName == null) {
        break missingId;
      }

      id = R.id.currentStartupChannelText;
      TextView currentStartupChannelText = ViewBindings.findChildViewById(rootView, id);
      if (currentStartupChannelText == null) {
        break missingId;
      }

      id = R.id.pageDescription;
      TextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.selectedChannelCircle;
      ImageView selectedChannelCircle = ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelCircle == null) {
        break missingId;
      }

      id = R.id.selectedChannelLogo;
      // This assignment sets the generic lookup's type, so a view with this id that is not a
      // UrlImageView throws ClassCastException rather than the missing-view error.
      UrlImageView selectedChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelLogo == null) {
        break missingId;
      }

      // All six lookups succeeded; the root cast requires the layout's root to be a
      // ConstraintLayout.
      return new StartupChannelSelectedChannelBinding((ConstraintLayout) rootView,
          currentStartupChannelCallSign, currentStartupChannelName, currentStartupChannelText,
          pageDescription, selectedChannelCircle, selectedChannelLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
