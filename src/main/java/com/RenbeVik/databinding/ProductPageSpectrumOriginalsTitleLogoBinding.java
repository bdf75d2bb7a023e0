/*
 * Builds and holds the views of the originals title-logo layout. inflate creates the tree from
 * R.layout.product_page_spectrum_originals_title_logo and passes the root to bind. bind resolves
 * the logo image, an included title section, the view flipper and the title image, in that order.
 * The included section is wrapped in its own binding, built from the found child view, so that
 * binding checks its own required children. Any missing view ends the lookup with a
 * NullPointerException that names its id.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class ProductPageSpectrumOriginalsTitleLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UrlImageView logo;

  @NonNull
  public final SpectrumOriginalTitleBinding spectrumOriginalTitle;

  @NonNull
  public final ViewFlipper title;

  @NonNull
  public final UrlImageView titleImage;

  private ProductPageSpectrumOriginalsTitleLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull UrlImageView logo, @NonNull SpectrumOriginalTitleBinding spectrumOriginalTitle,
      @NonNull ViewFlipper title, @NonNull UrlImageView titleImage) {
    this.rootView = rootView;
    this.logo = logo;
    this.spectrumOriginalTitle = spectrumOriginalTitle;
    this.title = title;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageSpectrumOriginalsTitleLogoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPageSpectrumOriginalsTitleLogoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here (false). When attachToParent is true, the addView below
    // does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.product_page_spectrum_originals_title_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPageSpectrumOriginalsTitleLogoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.logo;
      UrlImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.spectrumOriginalTitle;
      // The included section is found as a plain View because only its root is needed here. Its
      // children are resolved by the nested bind call.
      View spectrumOriginalTitle = ViewBindings.findChildViewById(rootView, id);
      if (spectrumOriginalTitle == null) {
        break missingId;
      }
      // This runs before title and titleImage are checked. A view missing inside the included
      // layout therefore throws from the nested bind, with that layout's id in the message, before
      // the later views here are tried.
      SpectrumOriginalTitleBinding binding_spectrumOriginalTitle = SpectrumOriginalTitleBinding.bind(spectrumOriginalTitle);

      id = R.id.title;
      ViewFlipper title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleImage;
      UrlImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // when every child was found.
      return new ProductPageSpectrumOriginalsTitleLogoBinding((ConstraintLayout) rootView, logo,
          binding_spectrumOriginalTitle, title, titleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
