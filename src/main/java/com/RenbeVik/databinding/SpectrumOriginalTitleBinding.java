/*
 * Wraps the spectrum_original_title layout, whose root is a plain View with no children. rootView
 * and spectrumOriginalTitle both point at that one view, so bind needs no lookups and no cast.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;

public final class SpectrumOriginalTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View spectrumOriginalTitle;

  private SpectrumOriginalTitleBinding(@NonNull View rootView,
      @NonNull View spectrumOriginalTitle) {
    this.rootView = rootView;
    this.spectrumOriginalTitle = spectrumOriginalTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpectrumOriginalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpectrumOriginalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is left to the check below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.spectrum_original_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpectrumOriginalTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is needed because the field is typed View, so any root type is accepted.
    View spectrumOriginalTitle = rootView;

    return new SpectrumOriginalTitleBinding(rootView, spectrumOriginalTitle);
  }
}
