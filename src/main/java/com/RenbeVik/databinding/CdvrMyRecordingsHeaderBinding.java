package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class CdvrMyRecordingsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordingCountInfo;

  @NonNull
  public final ProgressBar warningProgressBar;

  private CdvrMyRecordingsHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView recordingCountInfo, @NonNull ProgressBar warningProgressBar) {
    this.rootView = rootView;
    this.recordingCountInfo = recordingCountInfo;
    this.warningProgressBar = warningProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdvrMyRecordingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CdvrMyRecordingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cdvr_my_recordings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdvrMyRecordingsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recordingCountInfo;
      TextView recordingCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (recordingCountInfo == null) {
        break missingId;
      }

      id = R.id.warningProgressBar;
      ProgressBar warningProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (warningProgressBar == null) {
        break missingId;
      }

      return new CdvrMyRecordingsHeaderBinding((ConstraintLayout) rootView, recordingCountInfo, warningProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
