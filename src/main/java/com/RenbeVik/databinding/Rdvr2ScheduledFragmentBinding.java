/*
 * Holds typed references to the views of the rdvr2_scheduled_fragment layout: a LinearLayout root,
 * a separator, a delete button and its FrameLayout holder, an instructions text, a
 * RecordingListView and a TimeTextView header. inflate creates the layout and hands the new root
 * to bind, or a caller can pass an existing root straight to bind. bind looks up all six children
 * once and either returns a fully populated binding or throws, so each public field is non-null on
 * any instance that exists.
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
import com.quaradex.android.ui.utils.TimeTextView;

public final class Rdvr2ScheduledFragmentBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot, which returns it typed as a LinearLayout
   * instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomOfListSeparator;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final FrameLayout deleteButtonLayout;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final RecordingListView recordingList;

  @NonNull
  public final TimeTextView recordingListHeader;

  private Rdvr2ScheduledFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomOfListSeparator, @NonNull Button deleteButton,
      @NonNull FrameLayout deleteButtonLayout, @NonNull TextView instructions,
      @NonNull RecordingListView recordingList, @NonNull TimeTextView recordingListHeader) {
    this.rootView = rootView;
    this.bottomOfListSeparator = bottomOfListSeparator;
    this.deleteButton = deleteButton;
    this.deleteButtonLayout = deleteButtonLayout;
    this.instructions = instructions;
    this.recordingList = recordingList;
    this.recordingListHeader = recordingListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2ScheduledFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2ScheduledFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // False stops the inflater from attaching the root, and attaching is done explicitly below.
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rdvr2_scheduled_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2ScheduledFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by id.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // so the code after the block runs only for a missing view. For example, if deleteButton is
    // absent, the message names R.id.deleteButton, and a later missing view such as instructions
    // goes unreported.
    missingId: {
      id = R.id.bottomOfListSeparator;
      View bottomOfListSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomOfListSeparator == null) {
        break missingId;
      }

      id = R.id.deleteButton;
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

      id = R.id.recordingList;
      RecordingListView recordingList = ViewBindings.findChildViewById(rootView, id);
      if (recordingList == null) {
        break missingId;
      }

      id = R.id.recordingListHeader;
      TimeTextView recordingListHeader = ViewBindings.findChildViewById(rootView, id);
      if (recordingListHeader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type gives a
      // ClassCastException instead of the missing-view error.
      return new Rdvr2ScheduledFragmentBinding((LinearLayout) rootView, bottomOfListSeparator,
          deleteButton, deleteButtonLayout, instructions, recordingList, recordingListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
