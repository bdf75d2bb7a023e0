/*
 * Binds a recorded-series list item layout to typed view references. inflate builds
 * R.layout.cdvr_recorded_series_list_item, optionally attaches it to a parent, and passes the root
 * to bind. bind collects each child by id, takes the root itself by cast, and builds the binding
 * through the private constructor. All views are required except the guideline, which bind accepts
 * as null. A missing required view makes bind throw a NullPointerException that names its
 * resource.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class CdvrRecordedSeriesListItemBinding implements ViewBinding {
  /**
   * The only field that may be null; callers must check it before use, since bind stores whatever
   * the lookup returns.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageButton imageButtonMoreOption;

  @NonNull
  public final ImageView ivEpisodeRowOohIcon;

  @NonNull
  public final TextView outOfHomeMessage;

  @NonNull
  public final LinearLayout outOfHomeMessageLayout;

  @NonNull
  public final ProgressBar progress;

  /**
   * Holds the same object as rootView, because both come from one cast of the root in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textViewEpisodeName;

  @NonNull
  public final TextView textViewRecordedDate;

  @NonNull
  public final TextView textViewSeriesDetails;

  @NonNull
  private final ConstraintLayout rootView;

  private CdvrRecordedSeriesListItemBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guideline, @NonNull ImageButton imageButtonMoreOption,
      @NonNull ImageView ivEpisodeRowOohIcon, @NonNull TextView outOfHomeMessage,
      @NonNull LinearLayout outOfHomeMessageLayout, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textViewEpisodeName,
      @NonNull TextView textViewRecordedDate, @NonNull TextView textViewSeriesDetails) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageButtonMoreOption = imageButtonMoreOption;
    this.ivEpisodeRowOohIcon = ivEpisodeRowOohIcon;
    this.outOfHomeMessage = outOfHomeMessage;
    this.outOfHomeMessageLayout = outOfHomeMessageLayout;
    this.progress = progress;
    this.rootLayout = rootLayout;
    this.textViewEpisodeName = textViewEpisodeName;
    this.textViewRecordedDate = textViewRecordedDate;
    this.textViewSeriesDetails = textViewSeriesDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdvrRecordedSeriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CdvrRecordedSeriesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, not the parent. The parent
    // still supplies layout params for the inflated root.
    View root = inflater.inflate(R.layout.cdvr_recorded_series_list_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdvrRecordedSeriesListItemBinding bind(@NonNull View rootView) {
    // Each required view's id is kept in "id" so a missing one can be named in the exception.
    int id;
    // Any required view that is not found breaks out of this block to the exception code. Reaching
    // the return means every required view was found.
    missingId: {
      // Unlike the other lookups, this result is not checked. A layout without this id still
      // binds, with guideline set to null.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      // Overwriting id here means an absent guideline is never reported. Only required views can
      // end up named in the exception.
      id = R.id.imageButtonMoreOption;
      ImageButton imageButtonMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMoreOption == null) {
        break missingId;
      }

      id = R.id.iv_episode_row_ooh_icon;
      ImageView ivEpisodeRowOohIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeRowOohIcon == null) {
        break missingId;
      }

      id = R.id.outOfHomeMessage;
      TextView outOfHomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (outOfHomeMessage == null) {
        break missingId;
      }

      id = R.id.outOfHomeMessageLayout;
      LinearLayout outOfHomeMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (outOfHomeMessageLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only below rootView. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textViewEpisodeName;
      TextView textViewEpisodeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewEpisodeName == null) {
        break missingId;
      }

      id = R.id.textViewRecordedDate;
      TextView textViewRecordedDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordedDate == null) {
        break missingId;
      }

      id = R.id.textViewSeriesDetails;
      TextView textViewSeriesDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeriesDetails == null) {
        break missingId;
      }

      return new CdvrRecordedSeriesListItemBinding((ConstraintLayout) rootView, guideline,
          imageButtonMoreOption, ivEpisodeRowOohIcon, outOfHomeMessage, outOfHomeMessageLayout,
          progress, rootLayout, textViewEpisodeName, textViewRecordedDate, textViewSeriesDetails);
    }
    // id holds the first required view found missing, in lookup order. For example, with both
    // progress and textViewEpisodeName absent, only progress is named, because its check comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
