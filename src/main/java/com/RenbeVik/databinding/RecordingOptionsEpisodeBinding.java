/*
 * Binds the recording_options_episode layout's three spinners and the LinearLayouts that hold them
 * to typed fields. The inflate overloads create the tree and hand its root to bind, which looks up
 * each of the six views, throws naming the first one absent, and otherwise builds the binding.
 * Every field is required, so a constructed binding never holds a null view.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class RecordingOptionsEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout saveMaxTimeLayout;

  @NonNull
  public final Spinner saveMaxTimeSpinner;

  @NonNull
  public final Spinner startSpinner;

  @NonNull
  public final LinearLayout startTimeLayout;

  @NonNull
  public final Spinner stopSpinner;

  @NonNull
  public final LinearLayout stopTimeLayout;

  private RecordingOptionsEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout saveMaxTimeLayout, @NonNull Spinner saveMaxTimeSpinner,
      @NonNull Spinner startSpinner, @NonNull LinearLayout startTimeLayout,
      @NonNull Spinner stopSpinner, @NonNull LinearLayout stopTimeLayout) {
    this.rootView = rootView;
    this.saveMaxTimeLayout = saveMaxTimeLayout;
    this.saveMaxTimeSpinner = saveMaxTimeSpinner;
    this.startSpinner = startSpinner;
    this.startTimeLayout = startTimeLayout;
    this.stopSpinner = stopSpinner;
    this.stopTimeLayout = stopTimeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingOptionsEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingOptionsEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind needs;
    // attaching, when asked, is done afterwards with addView on the parent.
    View root = inflater.inflate(R.layout.recording_options_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingOptionsEpisodeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, and the first missing one stops the block; e.g. with
    // saveMaxTimeLayout and saveMaxTimeSpinner present but startSpinner absent, id is
    // R.id.startSpinner at the break and the last three lookups never run.
    missingId: {
      id = R.id.saveMaxTimeLayout;
      LinearLayout saveMaxTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveMaxTimeLayout == null) {
        break missingId;
      }

      id = R.id.saveMaxTimeSpinner;
      // The found view is cast to Spinner on assignment, so a view of another class under this id
      // fails with a ClassCastException instead of the missing-view error.
      Spinner saveMaxTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (saveMaxTimeSpinner == null) {
        break missingId;
      }

      id = R.id.startSpinner;
      Spinner startSpinner = ViewBindings.findChildViewById(rootView, id);
      if (startSpinner == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      LinearLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.stopSpinner;
      Spinner stopSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stopSpinner == null) {
        break missingId;
      }

      id = R.id.stopTimeLayout;
      LinearLayout stopTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopTimeLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new RecordingOptionsEpisodeBinding((LinearLayout) rootView, saveMaxTimeLayout,
          saveMaxTimeSpinner, startSpinner, startTimeLayout, stopSpinner, stopTimeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
