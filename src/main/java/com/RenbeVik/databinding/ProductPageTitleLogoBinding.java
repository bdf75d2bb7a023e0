/*
 * Builds and holds the views of the title-logo layout. inflate creates the tree from
 * R.layout.product_page_title_logo and passes it to bind. bind resolves the logo, an optional
 * recording indicator, the progress bar and the title. The recording indicator is the only view
 * that may be absent: when its lookup returns null, the field stays null instead of throwing. The
 * title is kept as a plain View, so a view of any type with that id satisfies the lookup.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class ProductPageTitleLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UrlImageView logo;

  /**
   * This is null when the inflated layout has no view with this id. No other field in this class
   * can be null, so only this one needs a null check before use.
   */
  @Nullable
  public final ProductPageRecordingIndicatorBinding productPageRecordingIndicator;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View title;

  private ProductPageTitleLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull UrlImageView logo,
      @Nullable ProductPageRecordingIndicatorBinding productPageRecordingIndicator,
      @NonNull ProgressBar progress, @NonNull View title) {
    this.rootView = rootView;
    this.logo = logo;
    this.productPageRecordingIndicator = productPageRecordingIndicator;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageTitleLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPageTitleLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below attaches instead, and it requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_page_title_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPageTitleLogoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.logo;
      UrlImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.product_page_recording_indicator;
      View productPageRecordingIndicator = ViewBindings.findChildViewById(rootView, id);
      ProductPageRecordingIndicatorBinding binding_productPageRecordingIndicator;
      // Unlike the other lookups, a miss here does not break out. Because id is reassigned right
      // after, this id never appears in the error message.
      if (productPageRecordingIndicator != null) {
        binding_productPageRecordingIndicator = ProductPageRecordingIndicatorBinding.bind(productPageRecordingIndicator);
      } else {
        binding_productPageRecordingIndicator = null;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is of another
      // type.
      return new ProductPageTitleLogoBinding((ConstraintLayout) rootView, logo,
          binding_productPageRecordingIndicator, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
