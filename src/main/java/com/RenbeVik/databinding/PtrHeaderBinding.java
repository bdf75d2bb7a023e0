/*
 * Builds and holds the views of the header layout from R.layout.ptr_header. inflate creates the
 * tree and hands the root to bind. bind resolves the header container, the image, the last-updated
 * text, the spinner and the text, in that order. All five views are required, and the first one
 * missing stops the lookup with a NullPointerException that names its id. The root must be a
 * LinearLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.widget.SpectrumProgressBar;

public final class PtrHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ptrIdHeader;

  @NonNull
  public final ImageView ptrIdImage;

  @NonNull
  public final TextView ptrIdLastUpdated;

  @NonNull
  public final SpectrumProgressBar ptrIdSpinner;

  @NonNull
  public final TextView ptrIdText;

  private PtrHeaderBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ptrIdHeader,
      @NonNull ImageView ptrIdImage, @NonNull TextView ptrIdLastUpdated,
      @NonNull SpectrumProgressBar ptrIdSpinner, @NonNull TextView ptrIdText) {
    this.rootView = rootView;
    this.ptrIdHeader = ptrIdHeader;
    this.ptrIdImage = ptrIdImage;
    this.ptrIdLastUpdated = ptrIdLastUpdated;
    this.ptrIdSpinner = ptrIdSpinner;
    this.ptrIdText = ptrIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtrHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtrHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached. The addView below attaches it only on request, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.ptr_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtrHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if both the image and the
      // spinner were missing, only ptr_id_image would be named, because it is checked first.
      id = R.id.ptr_id_header;
      RelativeLayout ptrIdHeader = ViewBindings.findChildViewById(rootView, id);
      if (ptrIdHeader == null) {
        break missingId;
      }

      id = R.id.ptr_id_image;
      ImageView ptrIdImage = ViewBindings.findChildViewById(rootView, id);
      if (ptrIdImage == null) {
        break missingId;
      }

      id = R.id.ptr_id_last_updated;
      TextView ptrIdLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (ptrIdLastUpdated == null) {
        break missingId;
      }

      id = R.id.ptr_id_spinner;
      SpectrumProgressBar ptrIdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ptrIdSpinner == null) {
        break missingId;
      }

      id = R.id.ptr_id_text;
      TextView ptrIdText = ViewBindings.findChildViewById(rootView, id);
      if (ptrIdText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, after all five
      // lookups have succeeded.
      return new PtrHeaderBinding((LinearLayout) rootView, ptrIdHeader, ptrIdImage,
          ptrIdLastUpdated, ptrIdSpinner, ptrIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
