/*
 * Binds the cast overlay layout to typed fields in the same way as the other bindings. inflate
 * creates the layout and calls bind, and bind checks three child ids in order, then either builds
 * the binding or throws, naming the first missing id. The root serves as both getRoot and
 * chromecastContainer.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewTitle3;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.widget.SpectrumProgressBar;

public final class ChromecastOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UrlImageView chromecastBackgroundImage;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout chromecastContainer;

  @NonNull
  public final KiteTextViewTitle3 chromecastDescription;

  @NonNull
  public final SpectrumProgressBar chromecastProgress;

  private ChromecastOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull UrlImageView chromecastBackgroundImage,
      @NonNull ConstraintLayout chromecastContainer,
      @NonNull KiteTextViewTitle3 chromecastDescription,
      @NonNull SpectrumProgressBar chromecastProgress) {
    this.rootView = rootView;
    this.chromecastBackgroundImage = chromecastBackgroundImage;
    this.chromecastContainer = chromecastContainer;
    this.chromecastDescription = chromecastDescription;
    this.chromecastProgress = chromecastProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChromecastOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChromecastOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // attaching, when asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.chromecast_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChromecastOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chromecastBackgroundImage;
      UrlImageView chromecastBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (chromecastBackgroundImage == null) {
        break missingId;
      }

      // This sits between lookups but has no null check; a root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining two lookups run.
      ConstraintLayout chromecastContainer = (ConstraintLayout) rootView;

      id = R.id.chromecastDescription;
      KiteTextViewTitle3 chromecastDescription = ViewBindings.findChildViewById(rootView, id);
      if (chromecastDescription == null) {
        break missingId;
      }

      id = R.id.chromecastProgress;
      SpectrumProgressBar chromecastProgress = ViewBindings.findChildViewById(rootView, id);
      if (chromecastProgress == null) {
        break missingId;
      }

      return new ChromecastOverlayBinding((ConstraintLayout) rootView, chromecastBackgroundImage,
          chromecastContainer, chromecastDescription, chromecastProgress);
    }
    // id still holds the last id tried, which is the missing one; for example, a layout without
    // chromecastProgress reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
