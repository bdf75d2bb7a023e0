/*
 * Binds the scheduled_recordings_options_bottom_dialog layout: a ConstraintLayout root with four
 * buttons. Both inflate overloads feed bind, which requires each button, reports the first missing
 * one by resource name, and exposes the root both through getRoot and through linearLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class ScheduledRecordingsOptionsBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelRecordingBtn;

  @NonNull
  public final Button cancelSeriesBtn;

  @NonNull
  public final Button infoBtn;

  /**
   * Same object as rootView; bind fills it with the root itself rather than with a child lookup.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final Button recordingOptionsBtn;

  private ScheduledRecordingsOptionsBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelRecordingBtn, @NonNull Button cancelSeriesBtn, @NonNull Button infoBtn,
      @NonNull ConstraintLayout linearLayout, @NonNull Button recordingOptionsBtn) {
    this.rootView = rootView;
    this.cancelRecordingBtn = cancelRecordingBtn;
    this.cancelSeriesBtn = cancelSeriesBtn;
    this.infoBtn = infoBtn;
    this.linearLayout = linearLayout;
    this.recordingOptionsBtn = recordingOptionsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledRecordingsOptionsBottomDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledRecordingsOptionsBottomDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; the parent, if given, only shapes
    // layout params until addView attaches it.
    View root = inflater.inflate(R.layout.scheduled_recordings_options_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledRecordingsOptionsBottomDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Order matters for the error: buttons are checked as cancel recording, cancel series, info,
    // then recording options, and only the first absent one is reported; e.g. if info_btn and
    // recording_options_btn are both missing, the message names info_btn.
    missingId: {
      id = R.id.cancel_recording_btn;
      Button cancelRecordingBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecordingBtn == null) {
        break missingId;
      }

      id = R.id.cancel_series_btn;
      Button cancelSeriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelSeriesBtn == null) {
        break missingId;
      }

      id = R.id.info_btn;
      Button infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      // Taken between lookups, this cast leaves id at R.id.info_btn, but the next line resets id
      // before any break, so a missing recording_options_btn is still reported by its own name.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.recording_options_btn;
      Button recordingOptionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordingOptionsBtn == null) {
        break missingId;
      }

      return new ScheduledRecordingsOptionsBottomDialogBinding((ConstraintLayout) rootView,
          cancelRecordingBtn, cancelSeriesBtn, infoBtn, linearLayout, recordingOptionsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
