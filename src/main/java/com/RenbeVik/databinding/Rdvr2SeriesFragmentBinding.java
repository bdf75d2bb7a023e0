/*
 * Holds typed references to the views of the rdvr2_series_fragment layout: a RelativeLayout root,
 * a separator, a done button and its FrameLayout holder, instruction views, a DragSortListView and
 * a RecordingListView. inflate creates the layout and passes the root to bind, which can also bind
 * a root inflated elsewhere. All eight children are required, so bind either returns an instance
 * with every field set or throws naming the first missing id. Nothing is cached, and each bind
 * call performs fresh lookups on the given root.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.mobeta.android.dslv.DragSortListView;
import com.quaradex.android.ui.rdvr2.RecordingListView;

public final class Rdvr2SeriesFragmentBinding implements ViewBinding {
  /**
   * Returned from getRoot typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomOfListSeparator;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final FrameLayout doneButtonLayout;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final LinearLayout instructionsHolder;

  /**
   * A RelativeLayout found beneath the root by its own id. It is distinct from rootView even
   * though both are RelativeLayouts, because findChildViewById searches the root's children and
   * never matches the root itself.
   */
  @NonNull
  public final RelativeLayout instructionsViewGroup;

  /**
   * Looked up by a different id from seriesRecordingListPullToRefresh, so the two fields refer to
   * two separate views. Code that changes the list content must touch whichever of the two it
   * means.
   */
  @NonNull
  public final DragSortListView seriesRecordingList;

  @NonNull
  public final RecordingListView seriesRecordingListPullToRefresh;

  private Rdvr2SeriesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomOfListSeparator, @NonNull Button doneButton,
      @NonNull FrameLayout doneButtonLayout, @NonNull TextView instructions,
      @NonNull LinearLayout instructionsHolder,
      @NonNull RelativeLayout instructionsViewGroup,
      @NonNull DragSortListView seriesRecordingList,
      @NonNull RecordingListView seriesRecordingListPullToRefresh) {
    this.rootView = rootView;
    this.bottomOfListSeparator = bottomOfListSeparator;
    this.doneButton = doneButton;
    this.doneButtonLayout = doneButtonLayout;
    this.instructions = instructions;
    this.instructionsHolder = instructionsHolder;
    this.instructionsViewGroup = instructionsViewGroup;
    this.seriesRecordingList = seriesRecordingList;
    this.seriesRecordingListPullToRefresh = seriesRecordingListPullToRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2SeriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2SeriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The root is attached below when attachToParent is
    // true, and that path needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rdvr2_series_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2SeriesFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by id.
    int id;
    // Every lookup sets id before searching, so a break leaves the failing id in place for the
    // message after the block. For example, if doneButton and instructionsHolder are both absent,
    // the lookups stop at doneButton and only that id is reported.
    missingId: {
      id = R.id.bottomOfListSeparator;
      View bottomOfListSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomOfListSeparator == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.doneButtonLayout;
      FrameLayout doneButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneButtonLayout == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.instructionsHolder;
      LinearLayout instructionsHolder = ViewBindings.findChildViewById(rootView, id);
      if (instructionsHolder == null) {
        break missingId;
      }

      id = R.id.instructionsViewGroup;
      RelativeLayout instructionsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (instructionsViewGroup == null) {
        break missingId;
      }

      id = R.id.seriesRecordingList;
      DragSortListView seriesRecordingList = ViewBindings.findChildViewById(rootView, id);
      if (seriesRecordingList == null) {
        break missingId;
      }

      id = R.id.seriesRecordingListPullToRefresh;
      RecordingListView seriesRecordingListPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (seriesRecordingListPullToRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Otherwise a ClassCastException
      // is thrown even though every child was found.
      return new Rdvr2SeriesFragmentBinding((RelativeLayout) rootView, bottomOfListSeparator,
          doneButton, doneButtonLayout, instructions, instructionsHolder, instructionsViewGroup,
          seriesRecordingList, seriesRecordingListPullToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
