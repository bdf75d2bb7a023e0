/*
 * Gives typed access to the startup_channel_header layout, a single AppCompatTextView that is both
 * the root and the heading; inflate builds it and bind casts it.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;

public final class StartupChannelHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView heading;

  private StartupChannelHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView heading) {
    this.rootView = rootView;
    this.heading = heading;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StartupChannelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartupChannelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.startup_channel_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupChannelHeaderBinding bind(@NonNull View rootView) {
    // The casts below let null through, so without this guard bind would return a holder whose
    // heading is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; heading and getRoot return the same
    // object.
    AppCompatTextView heading = (AppCompatTextView) rootView;

    return new StartupChannelHeaderBinding((AppCompatTextView) rootView, heading);
  }
}
