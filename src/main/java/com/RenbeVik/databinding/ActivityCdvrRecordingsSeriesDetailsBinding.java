/*
 * Gives typed access to the root ConstraintLayout and ten child views of the series-details
 * layout. The inflate overloads create the view tree and hand it to bind, which looks up each
 * child by id and then builds the binding through the private constructor. Five children are
 * required and make bind throw when absent. The other five are stored as nullable fields and may
 * be null.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityCdvrRecordingsSeriesDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable because bind stores whatever the lookup returned, so callers must check it before
   * use; the same holds for collapsingToolbar, guideline, rootCoordinatorLayout and textViewTitle.
   */
  @Nullable
  public final AppBarLayout appBar;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewPoster;

  @NonNull
  public final RecyclerView recyclerViewSeriesRecording;

  @Nullable
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final TextView textViewMoreInfo;

  @NonNull
  public final TextView textViewRecordingCount;

  @Nullable
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCdvrRecordingsSeriesDetailsBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppBarLayout appBar, @Nullable CollapsingToolbarLayout collapsingToolbar,
      @Nullable Guideline guideline, @NonNull ImageView imageViewPoster,
      @NonNull RecyclerView recyclerViewSeriesRecording,
      @Nullable CoordinatorLayout rootCoordinatorLayout, @NonNull TextView textViewMoreInfo,
      @NonNull TextView textViewRecordingCount, @Nullable TextView textViewTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.guideline = guideline;
    this.imageViewPoster = imageViewPoster;
    this.recyclerViewSeriesRecording = recyclerViewSeriesRecording;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.textViewMoreInfo = textViewMoreInfo;
    this.textViewRecordingCount = textViewRecordingCount;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCdvrRecordingsSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCdvrRecordingsSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent only provides layout params, and attachToParent is honoured
    // by the explicit addView below, which throws if parent is null while the flag is true.
    View root = inflater.inflate(R.layout.activity_cdvr_recordings_series_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCdvrRecordingsSeriesDetailsBinding bind(@NonNull View rootView) {
    // Only the non-optional views are checked; the others may be absent in some layout variants.
    int id;
    // The labeled block lets any missing required view jump straight to the error path. Because id
    // is reassigned before each lookup, it names the view that failed: if imageViewPoster is found
    // but recyclerViewSeriesRecording is not, id still holds R.id.recyclerViewSeriesRecording at
    // the break and the message names it.
    missingId: {
      // Optional lookups still set id but never break, so a null here simply becomes a null field.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageViewPoster;
      ImageView imageViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPoster == null) {
        break missingId;
      }

      id = R.id.recyclerViewSeriesRecording;
      RecyclerView recyclerViewSeriesRecording = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSeriesRecording == null) {
        break missingId;
      }

      id = R.id.rootCoordinatorLayout;
      CoordinatorLayout rootCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewMoreInfo;
      TextView textViewMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoreInfo == null) {
        break missingId;
      }

      id = R.id.textViewRecordingCount;
      TextView textViewRecordingCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordingCount == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityCdvrRecordingsSeriesDetailsBinding((ConstraintLayout) rootView, appBar,
          collapsingToolbar, guideline, imageViewPoster, recyclerViewSeriesRecording,
          rootCoordinatorLayout, textViewMoreInfo, textViewRecordingCount, textViewTitle, toolbar);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
