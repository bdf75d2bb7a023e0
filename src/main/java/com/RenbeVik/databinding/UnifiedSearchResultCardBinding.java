/*
 * Holds typed references to the views of the unified_search_result_card layout: an image
 * container, an indicator image, a UrlImageView and two text views, all under a
 * PercentRelativeLayout root. inflate creates the card and delegates to bind, which resolves each
 * id in a fixed order and builds the binding only when every view is present. Instances carry no
 * state beyond these final references to a single tree.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class UnifiedSearchResultCardBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  /**
   * Typed as a plain ImageView and bound from the snake_case id image_ooh_indicator, whose
   * camelCase form is this field's name.
   */
  @NonNull
  public final ImageView imageOohIndicator;

  /**
   * Must be the custom UrlImageView class at runtime; the typed assignment in bind throws
   * ClassCastException for any other kind of view with this id.
   */
  @NonNull
  public final UrlImageView imageView;

  @NonNull
  public final TextView resultTypeTextView;

  @NonNull
  public final TextView titleTextView;

  private UnifiedSearchResultCardBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView imageOohIndicator,
      @NonNull UrlImageView imageView, @NonNull TextView resultTypeTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageOohIndicator = imageOohIndicator;
    this.imageView = imageView;
    this.resultTypeTextView = resultTypeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedSearchResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedSearchResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout params are resolved for it, but never attaches here, so
    // root is always the card itself.
    View root = inflater.inflate(R.layout.unified_search_result_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedSearchResultCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imageContainer;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_ooh_indicator;
      ImageView imageOohIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageOohIndicator == null) {
        break missingId;
      }

      id = R.id.imageView;
      UrlImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.resultTypeTextView;
      TextView resultTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is cast to PercentRelativeLayout only here, after all five lookups; a card from a
      // layout with a different root type fails at this cast.
      return new UnifiedSearchResultCardBinding((PercentRelativeLayout) rootView, imageContainer,
          imageOohIndicator, imageView, resultTypeTextView, titleTextView);
    }
    // For example, if titleTextView is the only absent view, the four earlier lookups succeed, id
    // is left holding titleTextView's id, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
