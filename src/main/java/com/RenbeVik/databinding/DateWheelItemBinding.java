/*
 * Wraps a layout whose root is a single TextView, so the binding has no child fields, and bind
 * does no lookups, only a null check and a cast.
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

public final class DateWheelItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DateWheelItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateWheelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateWheelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_wheel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateWheelItemBinding bind(@NonNull View rootView) {
    // This check is explicit because no lookup runs that would otherwise fail on null; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root must itself be a TextView; any other view throws ClassCastException.
    return new DateWheelItemBinding((TextView) rootView);
  }
}
