/*
 * Holds typed references to the views of the fragment_cdvr_scheduled_recordings layout, whose root
 * is a LinearLayout: a list, a date header, a header container, an empty-state text, an included
 * header and a refresh container. inflate creates the tree and passes it to bind. bind checks six
 * ids in a fixed order and throws on the first one absent, so a returned instance has all six
 * views set.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class FragmentCdvrScheduledRecordingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cdvrMyRecordings;

  @NonNull
  public final AppCompatTextView dateHeader;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView noScheduledRecordings;

  /**
   * Holds a nested binding built from the included header view, not the raw view, so the header's
   * inner views are reached through it.
   */
  @NonNull
  public final CdvrMyRecordingsHeaderBinding scheduledHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentCdvrScheduledRecordingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cdvrMyRecordings, @NonNull AppCompatTextView dateHeader,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView noScheduledRecordings,
      @NonNull CdvrMyRecordingsHeaderBinding scheduledHeader,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cdvrMyRecordings = cdvrMyRecordings;
    this.dateHeader = dateHeader;
    this.headerLayout = headerLayout;
    this.noScheduledRecordings = noScheduledRecordings;
    this.scheduledHeader = scheduledHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCdvrScheduledRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCdvrScheduledRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is attached just below when asked, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cdvr_scheduled_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCdvrScheduledRecordingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cdvrMyRecordings;
      // The same id names as in the recordings layout resolve to the same R.id values, but each
      // lookup only searches under this rootView.
      RecyclerView cdvrMyRecordings = ViewBindings.findChildViewById(rootView, id);
      if (cdvrMyRecordings == null) {
        break missingId;
      }

      id = R.id.dateHeader;
      AppCompatTextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.noScheduledRecordings;
      TextView noScheduledRecordings = ViewBindings.findChildViewById(rootView, id);
      if (noScheduledRecordings == null) {
        break missingId;
      }

      id = R.id.scheduled_header;
      // The include is found as a plain View and only then wrapped, since its binding needs the
      // included root rather than a specific widget type.
      View scheduledHeader = ViewBindings.findChildViewById(rootView, id);
      if (scheduledHeader == null) {
        break missingId;
      }
      // Binding the header here happens before swipeRefreshLayout is looked up, so a header that
      // binds while swipeRefreshLayout is missing still ends in the exception below.
      CdvrMyRecordingsHeaderBinding binding_scheduledHeader = CdvrMyRecordingsHeaderBinding.bind(scheduledHeader);

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentCdvrScheduledRecordingsBinding((LinearLayout) rootView, cdvrMyRecordings,
          dateHeader, headerLayout, noScheduledRecordings, binding_scheduledHeader,
          swipeRefreshLayout);
    }
    // id holds the last value set before the break. For example, if headerLayout is the first
    // absent view, the message names the headerLayout entry even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
