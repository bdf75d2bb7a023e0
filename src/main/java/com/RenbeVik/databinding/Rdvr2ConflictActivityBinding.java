/*
 * Wraps the conflict screen layout, whose root is a LinearLayout, in a binding with final fields.
 * The fields are the done button, instruction text, recording container and list header. Inflate
 * creates the layout and passes the root to bind. Bind requires all four children and returns only
 * when each one is found. Otherwise it throws a NullPointerException naming the missing id.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.TimeTextView;

public final class Rdvr2ConflictActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final LinearLayout recordingContainer;

  @NonNull
  public final TimeTextView recordingListHeader;

  private Rdvr2ConflictActivityBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull TextView instructions, @NonNull LinearLayout recordingContainer,
      @NonNull TimeTextView recordingListHeader) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.instructions = instructions;
    this.recordingContainer = recordingContainer;
    this.recordingListHeader = recordingListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2ConflictActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached view hierarchy for the caller to install.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2ConflictActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // and its LinearLayout cast depend on.
    View root = inflater.inflate(R.layout.rdvr2_conflict_activity, parent, false);
    // If this is true, parent must not be null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2ConflictActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so breaking out reports the exact view that was missing.
    // For example, if doneButton and instructions are found but recordingContainer is not, the
    // message names recordingContainer.
    missingId: {
      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.recordingContainer;
      LinearLayout recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }

      id = R.id.recordingListHeader;
      TimeTextView recordingListHeader = ViewBindings.findChildViewById(rootView, id);
      if (recordingListHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this throws ClassCastException after all children were
      // found.
      return new Rdvr2ConflictActivityBinding((LinearLayout) rootView, doneButton, instructions,
          recordingContainer, recordingListHeader);
    }
    // This runs only after a break. It converts the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
