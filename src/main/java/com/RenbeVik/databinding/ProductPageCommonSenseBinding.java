/*
 * Gives typed access to the rating section: two ImageView and TextView pairs, commonSenseAge and
 * rottenTomatoes, plus a ratingInfo text. inflate inflates product_page_common_sense without
 * attaching it, adds it to the parent if asked, and passes it to bind. bind resolves each ID under
 * the root and throws a NullPointerException naming the first one that is absent.
 * ProductPageActivityBinding.bind also calls bind on its included view with ID commonSenseLayout,
 * so that view must be a ConstraintLayout.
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

public final class ProductPageCommonSenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonSenseAgeImage;

  @NonNull
  public final TextView commonSenseAgeText;

  /**
   * This is the same object as rootView, because it comes from the cast of the root and not from
   * an ID lookup.
   */
  @NonNull
  public final ConstraintLayout commonSenseLayout;

  @NonNull
  public final TextView ratingInfo;

  @NonNull
  public final ImageView rottenTomatoesImage;

  @NonNull
  public final TextView rottenTomatoesText;

  private ProductPageCommonSenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonSenseAgeImage, @NonNull TextView commonSenseAgeText,
      @NonNull ConstraintLayout commonSenseLayout, @NonNull TextView ratingInfo,
      @NonNull ImageView rottenTomatoesImage, @NonNull TextView rottenTomatoesText) {
    this.rootView = rootView;
    this.commonSenseAgeImage = commonSenseAgeImage;
    this.commonSenseAgeText = commonSenseAgeText;
    this.commonSenseLayout = commonSenseLayout;
    this.ratingInfo = ratingInfo;
    this.rottenTomatoesImage = rottenTomatoesImage;
    this.rottenTomatoesText = rottenTomatoesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageCommonSenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPageCommonSenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so root stays the layout's root
    // rather than the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.product_page_common_sense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPageCommonSenseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The block is left at the first failed lookup, so only one missing ID is reported even if
    // several are absent.
    missingId: {
      id = R.id.commonSenseAgeImage;
      ImageView commonSenseAgeImage = ViewBindings.findChildViewById(rootView, id);
      if (commonSenseAgeImage == null) {
        break missingId;
      }

      id = R.id.commonSenseAgeText;
      TextView commonSenseAgeText = ViewBindings.findChildViewById(rootView, id);
      if (commonSenseAgeText == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A non-ConstraintLayout root throws
      // ClassCastException here, before ratingInfo and the remaining views are checked.
      ConstraintLayout commonSenseLayout = (ConstraintLayout) rootView;

      id = R.id.ratingInfo;
      TextView ratingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ratingInfo == null) {
        break missingId;
      }

      id = R.id.rottenTomatoesImage;
      ImageView rottenTomatoesImage = ViewBindings.findChildViewById(rootView, id);
      if (rottenTomatoesImage == null) {
        break missingId;
      }

      id = R.id.rottenTomatoesText;
      TextView rottenTomatoesText = ViewBindings.findChildViewById(rootView, id);
      if (rottenTomatoesText == null) {
        break missingId;
      }

      return new ProductPageCommonSenseBinding((ConstraintLayout) rootView, commonSenseAgeImage,
          commonSenseAgeText, commonSenseLayout, ratingInfo, rottenTomatoesImage,
          rottenTomatoesText);
    }
    // id still holds the ID of the failed lookup. getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
