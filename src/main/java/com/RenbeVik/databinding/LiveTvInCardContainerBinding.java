/*
 * Binds the live_tv_in_card_container layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate requires that parent, adds
 * the layout to it and binds the parent itself, so getRoot returns the caller's ViewGroup. Both
 * children are required.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveTvInCardContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ComposeView liveTvInCardStaticImage;

  @NonNull
  public final FrameLayout liveTvInCardVideoFrame;

  private LiveTvInCardContainerBinding(@NonNull View rootView,
      @NonNull ComposeView liveTvInCardStaticImage,
      @NonNull FrameLayout liveTvInCardVideoFrame) {
    this.rootView = rootView;
    this.liveTvInCardStaticImage = liveTvInCardStaticImage;
    this.liveTvInCardVideoFrame = liveTvInCardVideoFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvInCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent becomes the binding root; there is no inflate overload
    // without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind then finds them
    // below it.
    inflater.inflate(R.layout.live_tv_in_card_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveTvInCardContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_tv_in_card_static_image;
      ComposeView liveTvInCardStaticImage = ViewBindings.findChildViewById(rootView, id);
      if (liveTvInCardStaticImage == null) {
        break missingId;
      }

      id = R.id.live_tv_in_card_video_frame;
      FrameLayout liveTvInCardVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (liveTvInCardVideoFrame == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view holding both required children
      // can be bound.
      return new LiveTvInCardContainerBinding(rootView, liveTvInCardStaticImage,
          liveTvInCardVideoFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
