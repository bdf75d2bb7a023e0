/*
 * Binds the recording_options_series layout, which has the same start and save-max views as the
 * episode options but only a stop spinner without a stop layout, and types that spinner as
 * KiteSpinner. bind checks the five child views in order and throws naming the first absent one;
 * both inflate overloads end in bind. A built binding holds no null fields.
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
import com.lanrofen.kite.KiteSpinner;

public final class RecordingOptionsSeriesBinding implements ViewBinding {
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

  /**
   * Declared as KiteSpinner rather than Spinner, so bind's generic lookup casts to that class and
   * fails with a ClassCastException if the layout's view under this id is any other type.
   */
  @NonNull
  public final KiteSpinner stopSpinner;

  private RecordingOptionsSeriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout saveMaxTimeLayout, @NonNull Spinner saveMaxTimeSpinner,
      @NonNull Spinner startSpinner, @NonNull LinearLayout startTimeLayout,
      @NonNull KiteSpinner stopSpinner) {
    this.rootView = rootView;
    this.saveMaxTimeLayout = saveMaxTimeLayout;
    this.saveMaxTimeSpinner = saveMaxTimeSpinner;
    this.startSpinner = startSpinner;
    this.startTimeLayout = startTimeLayout;
    this.stopSpinner = stopSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingOptionsSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingOptionsSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, comes back for bind; attachment is
    // added afterwards when requested.
    View root = inflater.inflate(R.layout.recording_options_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingOptionsSeriesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // id is set before each lookup so that, when a break exits the block, it names the view that
    // came back null; e.g. a missing stopSpinner leaves id at R.id.stopSpinner after four
    // successful lookups.
    missingId: {
      id = R.id.saveMaxTimeLayout;
      LinearLayout saveMaxTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveMaxTimeLayout == null) {
        break missingId;
      }

      id = R.id.saveMaxTimeSpinner;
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
      KiteSpinner stopSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stopSpinner == null) {
        break missingId;
      }

      return new RecordingOptionsSeriesBinding((LinearLayout) rootView, saveMaxTimeLayout,
          saveMaxTimeSpinner, startSpinner, startTimeLayout, stopSpinner);
    }
    // Converts the id to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
