/*
 * Inflates a card layout rooted in a PercentRelativeLayout and binds its eight child views: a box
 * art container and image, three more images, a progress bar and two text views. inflate builds
 * the card and passes its root to bind. bind requires all eight views and throws on the first ID
 * it cannot find, so every field of a constructed instance is non-null.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class VodCardLayoutBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final RelativeLayout boxArtContainer;

  @NonNull
  public final ImageView boxArtImageView;

  @NonNull
  public final ImageView imageOohIndicator;

  @NonNull
  public final ImageView notEntitledKey;

  @NonNull
  public final ImageView parentalLock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvodTextView;

  private VodCardLayoutBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull RelativeLayout boxArtContainer, @NonNull ImageView boxArtImageView,
      @NonNull ImageView imageOohIndicator, @NonNull ImageView notEntitledKey,
      @NonNull ImageView parentalLock, @NonNull ProgressBar progressBar,
      @NonNull TextView titleTextView, @NonNull TextView tvodTextView) {
    this.rootView = rootView;
    this.boxArtContainer = boxArtContainer;
    this.boxArtImageView = boxArtImageView;
    this.imageOohIndicator = imageOohIndicator;
    this.notEntitledKey = notEntitledKey;
    this.parentalLock = parentalLock;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.tvodTextView = tvodTextView;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; with attachToParent true it must also
    // be non-null for addView.
    View root = inflater.inflate(R.layout.vod_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCardLayoutBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its ID.
    int id;
    // Lookups run in field order with a break after each miss, so for a layout lacking both
    // parentalLock and progressBar the exception names parentalLock and progressBar is never
    // searched.
    missingId: {
      id = R.id.boxArtContainer;
      RelativeLayout boxArtContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxArtContainer == null) {
        break missingId;
      }

      id = R.id.boxArtImageView;
      ImageView boxArtImageView = ViewBindings.findChildViewById(rootView, id);
      if (boxArtImageView == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camel case, so renaming the ID in the
      // layout must be matched here even though the field name stays.
      id = R.id.image_ooh_indicator;
      ImageView imageOohIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageOohIndicator == null) {
        break missingId;
      }

      id = R.id.notEntitledKey;
      ImageView notEntitledKey = ViewBindings.findChildViewById(rootView, id);
      if (notEntitledKey == null) {
        break missingId;
      }

      id = R.id.parentalLock;
      ImageView parentalLock = ViewBindings.findChildViewById(rootView, id);
      if (parentalLock == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tvodTextView;
      TextView tvodTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvodTextView == null) {
        break missingId;
      }

      // A root that is not a PercentRelativeLayout passes all eight lookups and then fails here
      // with ClassCastException.
      return new VodCardLayoutBinding((PercentRelativeLayout) rootView, boxArtContainer,
          boxArtImageView, imageOohIndicator, notEntitledKey, parentalLock, progressBar, titleTextView,
          tvodTextView);
    }
    // Reached only through a break; id then holds the ID of the missing view, which
    // getResourceName turns into its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
