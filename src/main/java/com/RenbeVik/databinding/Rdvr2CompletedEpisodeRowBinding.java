/*
 * Builds and holds the views of a completed-episode row. The root must be a
 * CompletedRecRowEpisode. inflate creates the tree from R.layout.rdvr2_completed_episode_row and
 * hands it to bind. bind resolves the delete checkbox, the description, the title, the recording
 * date, the season and episode text, and the blocked icon. Every view except the description is
 * required. The description is stored as found, even when it is null, so this layout may leave it
 * out.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.rdvr2.CompletedRecRowEpisode;
import com.quaradex.android.ui.utils.HierarchicalCheckBox;
import com.quaradex.android.ui.utils.TimeTextView;

public final class Rdvr2CompletedEpisodeRowBinding implements ViewBinding {
  @NonNull
  private final CompletedRecRowEpisode rootView;

  @NonNull
  public final HierarchicalCheckBox delete;

  /**
   * This is null when the inflated layout has no view with this id. Callers must check it before
   * use, unlike the other fields.
   */
  @Nullable
  public final TextView episodeDescription;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final TimeTextView recordingDate;

  @NonNull
  public final TextView seasonAndEpisode;

  @NonNull
  public final ImageView showBlocked;

  private Rdvr2CompletedEpisodeRowBinding(@NonNull CompletedRecRowEpisode rootView,
      @NonNull HierarchicalCheckBox delete, @Nullable TextView episodeDescription,
      @NonNull TextView episodeTitle, @NonNull TimeTextView recordingDate,
      @NonNull TextView seasonAndEpisode, @NonNull ImageView showBlocked) {
    this.rootView = rootView;
    this.delete = delete;
    this.episodeDescription = episodeDescription;
    this.episodeTitle = episodeTitle;
    this.recordingDate = recordingDate;
    this.seasonAndEpisode = seasonAndEpisode;
    this.showBlocked = showBlocked;
  }

  @Override
  @NonNull
  public CompletedRecRowEpisode getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2CompletedEpisodeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2CompletedEpisodeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching. The addView below attaches it only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.rdvr2_completed_episode_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2CompletedEpisodeRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.delete;
      HierarchicalCheckBox delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.episodeDescription;
      // No null check follows, so a missing description does not stop binding. id is overwritten
      // on the next step, so this id is never named in the error message.
      TextView episodeDescription = ViewBindings.findChildViewById(rootView, id);

      id = R.id.episodeTitle;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.recordingDate;
      TimeTextView recordingDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingDate == null) {
        break missingId;
      }

      id = R.id.seasonAndEpisode;
      TextView seasonAndEpisode = ViewBindings.findChildViewById(rootView, id);
      if (seasonAndEpisode == null) {
        break missingId;
      }

      id = R.id.showBlocked;
      ImageView showBlocked = ViewBindings.findChildViewById(rootView, id);
      if (showBlocked == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a CompletedRecRowEpisode.
      return new Rdvr2CompletedEpisodeRowBinding((CompletedRecRowEpisode) rootView, delete,
          episodeDescription, episodeTitle, recordingDate, seasonAndEpisode, showBlocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
