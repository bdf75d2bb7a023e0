/*
 * Binds takeover_feature_fragment. Its ConstraintLayout root holds a background image, two header
 * and two body text views, a close button, a main image, and primary and secondary buttons.
 * inflate builds the tree and always finishes in bind, which checks nine required children in
 * order and accepts guideline as optional. Only a fully resolved tree produces an instance, and
 * the fields are set once in the private constructor.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteButtonPrimary;
import com.lanrofen.kite.KiteButtonSecondary;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewTitle2;
import com.quaradex.android.ui.utils.UrlImageView;

public final class TakeoverFeatureFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UrlImageView backgroundImage;

  @NonNull
  public final KiteTextViewBody body;

  /**
   * Required in addition to body, so the bound tree must contain both body views under separate
   * IDs.
   */
  @NonNull
  public final KiteTextViewBody bodyTextOnly;

  /**
   * The only nullable field. bind stores null when the tree has no guideline child, so callers
   * must check it before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final KiteTextViewTitle2 header;

  @NonNull
  public final KiteTextViewTitle2 headerTextOnly;

  @NonNull
  public final AppCompatButton promotionalCloseIcon;

  @NonNull
  public final UrlImageView promotionalMainImage;

  @NonNull
  public final KiteButtonPrimary promotionalPrimaryButton;

  @NonNull
  public final KiteButtonSecondary promotionalSecondaryButton;

  private TakeoverFeatureFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull UrlImageView backgroundImage, @NonNull KiteTextViewBody body,
      @NonNull KiteTextViewBody bodyTextOnly, @Nullable Guideline guideline,
      @NonNull KiteTextViewTitle2 header, @NonNull KiteTextViewTitle2 headerTextOnly,
      @NonNull AppCompatButton promotionalCloseIcon, @NonNull UrlImageView promotionalMainImage,
      @NonNull KiteButtonPrimary promotionalPrimaryButton,
      @NonNull KiteButtonSecondary promotionalSecondaryButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.body = body;
    this.bodyTextOnly = bodyTextOnly;
    this.guideline = guideline;
    this.header = header;
    this.headerTextOnly = headerTextOnly;
    this.promotionalCloseIcon = promotionalCloseIcon;
    this.promotionalMainImage = promotionalMainImage;
    this.promotionalPrimaryButton = promotionalPrimaryButton;
    this.promotionalSecondaryButton = promotionalSecondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoverFeatureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoverFeatureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.takeover_feature_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoverFeatureFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Required views are checked in field order, so with both header and promotionalMainImage
    // missing, the message names header.
    missingId: {
      id = R.id.backgroundImage;
      UrlImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.body;
      KiteTextViewBody body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyTextOnly;
      KiteTextViewBody bodyTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextOnly == null) {
        break missingId;
      }

      // The constant is passed rather than id, and the result is never tested. An absent guideline
      // therefore neither breaks out nor changes which ID an error would report.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.header;
      KiteTextViewTitle2 header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTextOnly;
      KiteTextViewTitle2 headerTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (headerTextOnly == null) {
        break missingId;
      }

      id = R.id.promotionalCloseIcon;
      // Declared as AppCompatButton. A view with this ID of a different class fails the assignment
      // with ClassCastException rather than reaching the missing-view path.
      AppCompatButton promotionalCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (promotionalCloseIcon == null) {
        break missingId;
      }

      id = R.id.promotionalMainImage;
      UrlImageView promotionalMainImage = ViewBindings.findChildViewById(rootView, id);
      if (promotionalMainImage == null) {
        break missingId;
      }

      id = R.id.promotionalPrimaryButton;
      KiteButtonPrimary promotionalPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (promotionalPrimaryButton == null) {
        break missingId;
      }

      id = R.id.promotionalSecondaryButton;
      KiteButtonSecondary promotionalSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (promotionalSecondaryButton == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root. guideline may be null here, while every other child is
      // non-null.
      return new TakeoverFeatureFragmentBinding((ConstraintLayout) rootView, backgroundImage, body,
          bodyTextOnly, guideline, header, headerTextOnly, promotionalCloseIcon,
          promotionalMainImage, promotionalPrimaryButton, promotionalSecondaryButton);
    }
    // Resolves the numeric id to its resource name, such as package:id/body, for the message. The
    // lookup itself throws if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException regardless of which required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
