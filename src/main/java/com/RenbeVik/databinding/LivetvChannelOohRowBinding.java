/*
 * Binds a layout whose root is itself a single TextView, so the root and the livetvOohListHeader
 * field refer to the same object.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;

public final class LivetvChannelOohRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView livetvOohListHeader;

  private LivetvChannelOohRowBinding(@NonNull TextView rootView,
      @NonNull TextView livetvOohListHeader) {
    this.rootView = rootView;
    this.livetvOohListHeader = livetvOohListHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LivetvChannelOohRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivetvChannelOohRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; the view is attached only by addView, and
    // only on request.
    View root = inflater.inflate(R.layout.livetv_channel_ooh_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivetvChannelOohRowBinding bind(@NonNull View rootView) {
    // This explicit check throws NullPointerException naming the parameter, because the cast below
    // would let null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup; the cast throws ClassCastException if the root is not a TextView.
    TextView livetvOohListHeader = (TextView) rootView;

    return new LivetvChannelOohRowBinding((TextView) rootView, livetvOohListHeader);
  }
}
