/*
 * Binds takeover_location_channel_item, a layout whose root is a single UrlImageView with no
 * children to look up. bind casts the root and stores it twice, as rootView and as logo, so both
 * fields always refer to the same view.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class TakeoverLocationChannelItemBinding implements ViewBinding {
  @NonNull
  private final UrlImageView rootView;

  @NonNull
  public final UrlImageView logo;

  private TakeoverLocationChannelItemBinding(@NonNull UrlImageView rootView,
      @NonNull UrlImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public UrlImageView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TakeoverLocationChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoverLocationChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.takeover_location_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoverLocationChannelItemBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass both casts and yield a binding with null fields, so it is
    // rejected here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the logo view.
    UrlImageView logo = (UrlImageView) rootView;

    return new TakeoverLocationChannelItemBinding((UrlImageView) rootView, logo);
  }
}
