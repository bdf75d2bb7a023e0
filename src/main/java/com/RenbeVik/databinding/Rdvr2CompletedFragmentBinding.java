/*
 * Builds and holds the views of the completed-recordings screen layout. inflate creates the tree
 * from R.layout.rdvr2_completed_fragment and passes it to bind. bind resolves the list separator,
 * the recording list, the delete button, the frame around the delete button and the instructions
 * text, in that order. All five views are required. The first missing view stops the lookup with a
 * NullPointerException that names its id. The root must be a LinearLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.rdvr2.RecordingListView;

public final class Rdvr2CompletedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is held as a plain View, so a view of any type with this id passes the lookup.
   */
  @NonNull
  public final View bottomOfListSeparator;

  @NonNull
  public final RecordingListView completedRecordingList;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final FrameLayout deleteButtonLayout;

  @NonNull
  public final TextView instructions;

  private Rdvr2CompletedFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomOfListSeparator, @NonNull RecordingListView completedRecordingList,
      @NonNull Button deleteButton, @NonNull FrameLayout deleteButtonLayout,
      @NonNull TextView instructions) {
    this.rootView = rootView;
    this.bottomOfListSeparator = bottomOfListSeparator;
    this.completedRecordingList = completedRecordingList;
    this.deleteButton = deleteButton;
    this.deleteButtonLayout = deleteButtonLayout;
    this.instructions = instructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2CompletedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2CompletedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach (false). The addView below attaches only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rdvr2_completed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2CompletedFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bottomOfListSeparator;
      View bottomOfListSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomOfListSeparator == null) {
        break missingId;
      }

      id = R.id.completedRecordingList;
      RecordingListView completedRecordingList = ViewBindings.findChildViewById(rootView, id);
      if (completedRecordingList == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      // The button is searched for from the root, not from deleteButtonLayout, so this check does
      // not require it to sit inside that frame.
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteButtonLayout;
      FrameLayout deleteButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonLayout == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      return new Rdvr2CompletedFragmentBinding((LinearLayout) rootView, bottomOfListSeparator,
          completedRecordingList, deleteButton, deleteButtonLayout, instructions);
    }
    // This is reached only by a break. getResourceName turns the last assigned id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
