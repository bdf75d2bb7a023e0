package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveGuideRecordingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView optionValue;

  @NonNull
  public final TextView recordingOption;

  private LiveGuideRecordingOptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView optionValue, @NonNull TextView recordingOption) {
    this.rootView = rootView;
    this.optionValue = optionValue;
    this.recordingOption = recordingOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGuideRecordingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGuideRecordingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_guide_recording_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGuideRecordingOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.optionValue;
      TextView optionValue = ViewBindings.findChildViewById(rootView, id);
      if (optionValue == null) {
        break missingId;
      }

      id = R.id.recordingOption;
      TextView recordingOption = ViewBindings.findChildViewById(rootView, id);
      if (recordingOption == null) {
        break missingId;
      }

      return new LiveGuideRecordingOptionBinding((ConstraintLayout) rootView, optionValue, recordingOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
