/*
 * Binds the views of the rdvr_menu_fragment layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and then pass its root to bind,
 * where every field is resolved; a caller holding an already inflated tree can call bind directly.
 * bind throws an exception naming the first absent required view, and otherwise builds the
 * immutable binding whose getRoot returns the root LinearLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class RdvrMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aToZ;

  @NonNull
  public final TextView conflictCount;

  @NonNull
  public final Button dateRecorded;

  /**
   * May be null: bind looks this view up but never checks the result, so it stays null when the
   * inflated layout has no view with this id; the same holds for dvrSortLayout, headerTabLayout,
   * percentFull and percentFullText.
   */
  @Nullable
  public final TextView dvrName;

  @Nullable
  public final LinearLayout dvrSortLayout;

  /**
   * Typed only as View, so bind accepts any view class under this id; a caller must cast this
   * field, like scheduledLayout, to use widget-specific methods.
   */
  @NonNull
  public final View headerLayout;

  @Nullable
  public final LinearLayout headerTabLayout;

  @NonNull
  public final Button myRecordings;

  @Nullable
  public final ProgressBar percentFull;

  @Nullable
  public final TextView percentFullText;

  @NonNull
  public final FrameLayout recordingListFragmentContainer;

  @NonNull
  public final Button scheduled;

  @NonNull
  public final View scheduledLayout;

  @NonNull
  public final Button seriesPriority;

  private RdvrMenuFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button aToZ,
      @NonNull TextView conflictCount, @NonNull Button dateRecorded, @Nullable TextView dvrName,
      @Nullable LinearLayout dvrSortLayout, @NonNull View headerLayout,
      @Nullable LinearLayout headerTabLayout, @NonNull Button myRecordings,
      @Nullable ProgressBar percentFull, @Nullable TextView percentFullText,
      @NonNull FrameLayout recordingListFragmentContainer, @NonNull Button scheduled,
      @NonNull View scheduledLayout, @NonNull Button seriesPriority) {
    this.rootView = rootView;
    this.aToZ = aToZ;
    this.conflictCount = conflictCount;
    this.dateRecorded = dateRecorded;
    this.dvrName = dvrName;
    this.dvrSortLayout = dvrSortLayout;
    this.headerLayout = headerLayout;
    this.headerTabLayout = headerTabLayout;
    this.myRecordings = myRecordings;
    this.percentFull = percentFull;
    this.percentFullText = percentFullText;
    this.recordingListFragmentContainer = recordingListFragmentContainer;
    this.scheduled = scheduled;
    this.scheduledLayout = scheduledLayout;
    this.seriesPriority = seriesPriority;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdvrMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdvrMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the inflater returns
    // the layout's own root rather than the parent, and bind always receives that root; the
    // parent, when given, only supplies layout params until addView attaches it.
    View root = inflater.inflate(R.layout.rdvr_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdvrMenuFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Each required lookup sets id first, so a break leaves id holding exactly the absent view;
    // e.g. if aToZ is found but conflictCount is not, the block exits with id equal to
    // R.id.conflictCount and the later lookups never run.
    missingId: {
      id = R.id.aToZ;
      Button aToZ = ViewBindings.findChildViewById(rootView, id);
      if (aToZ == null) {
        break missingId;
      }

      id = R.id.conflictCount;
      TextView conflictCount = ViewBindings.findChildViewById(rootView, id);
      if (conflictCount == null) {
        break missingId;
      }

      id = R.id.dateRecorded;
      Button dateRecorded = ViewBindings.findChildViewById(rootView, id);
      if (dateRecorded == null) {
        break missingId;
      }

      id = R.id.dvrName;
      // Optional views are looked up without a break, so their absence leaves a null field rather
      // than an error; the id they set is overwritten by the next required lookup before any break
      // can read it.
      TextView dvrName = ViewBindings.findChildViewById(rootView, id);

      id = R.id.dvrSortLayout;
      LinearLayout dvrSortLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTabLayout;
      LinearLayout headerTabLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.myRecordings;
      Button myRecordings = ViewBindings.findChildViewById(rootView, id);
      if (myRecordings == null) {
        break missingId;
      }

      id = R.id.percentFull;
      ProgressBar percentFull = ViewBindings.findChildViewById(rootView, id);

      id = R.id.percentFullText;
      TextView percentFullText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recordingListFragmentContainer;
      FrameLayout recordingListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingListFragmentContainer == null) {
        break missingId;
      }

      id = R.id.scheduled;
      Button scheduled = ViewBindings.findChildViewById(rootView, id);
      if (scheduled == null) {
        break missingId;
      }

      id = R.id.scheduledLayout;
      View scheduledLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduledLayout == null) {
        break missingId;
      }

      id = R.id.seriesPriority;
      Button seriesPriority = ViewBindings.findChildViewById(rootView, id);
      if (seriesPriority == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new RdvrMenuFragmentBinding((LinearLayout) rootView, aToZ, conflictCount, dateRecorded,
          dvrName, dvrSortLayout, headerLayout, headerTabLayout, myRecordings, percentFull,
          percentFullText, recordingListFragmentContainer, scheduled, scheduledLayout,
          seriesPriority);
    }
    // Reached only through a break; the numeric id becomes its resource name in package:type/entry
    // form, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
