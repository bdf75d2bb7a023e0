/*
 * Binds the item_conflict layout: a ConstraintLayout root holding a cancel ImageView, a
 * TimeTextView and a KiteTextViewBody. Callers inflate the layout through either inflate overload
 * or pass an existing root to bind. bind resolves the three children in order and throws on the
 * first one not found, naming it by resource name. getRoot returns the root so it can be placed in
 * a parent view.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;
import com.quaradex.android.ui.utils.TimeTextView;

public final class ItemConflictBinding implements ViewBinding {
  /**
   * The root given to bind, stored after the cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelRecording;

  @NonNull
  public final TimeTextView recordingTime;

  @NonNull
  public final KiteTextViewBody recordingTitle;

  /**
   * Reached only from bind once all three child lookups have succeeded.
   */
  private ItemConflictBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelRecording, @NonNull TimeTextView recordingTime,
      @NonNull KiteTextViewBody recordingTitle) {
    this.rootView = rootView;
    this.cancelRecording = cancelRecording;
    this.recordingTime = recordingTime;
    this.recordingTitle = recordingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConflictBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the root of this layout, not a parent
    // group.
    View root = inflater.inflate(R.layout.item_conflict, parent, false);
    if (attachToParent) {
      // Adds the root only on request; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConflictBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Breaking out of this block skips the return and falls through to the exception. The id
    // variable then still names the lookup that found nothing. Example: if recordingTime is
    // absent, the message names recordingTime and recordingTitle is not searched.
    missingId: {
      id = R.id.cancelRecording;
      ImageView cancelRecording = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecording == null) {
        break missingId;
      }

      id = R.id.recordingTime;
      // Typed as TimeTextView, so the view with this id must be that class or a subclass of it, or
      // a ClassCastException is thrown.
      TimeTextView recordingTime = ViewBindings.findChildViewById(rootView, id);
      if (recordingTime == null) {
        break missingId;
      }

      id = R.id.recordingTitle;
      KiteTextViewBody recordingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordingTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children have been found.
      return new ItemConflictBinding((ConstraintLayout) rootView, cancelRecording, recordingTime,
          recordingTitle);
    }
    // Builds a readable name for the id that failed, used in the exception text below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
