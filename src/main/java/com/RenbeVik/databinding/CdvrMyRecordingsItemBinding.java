/*
 * Turns one recordings-list item layout into typed view references. The inflate methods create the
 * layout from R.layout.cdvr_my_recordings_item and hand its root to bind. bind looks up each child
 * by id and passes the root plus every view to the private constructor. A caller either inflates a
 * new item or calls bind on a view it already holds. The root must be a ConstraintLayout, and
 * every looked-up child must exist, or bind throws before any binding is built.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.widget.SpectrumProgressBar;

public final class CdvrMyRecordingsItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView options;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView poster;

  @NonNull
  public final SpectrumProgressBar progressBar;

  @NonNull
  public final AppCompatTextView recordingCount;

  @NonNull
  public final AppCompatTextView recordingDate;

  /**
   * Holds the same object as rootView, because bind fills both from one cast of the root; it is
   * not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The inflated or passed-in root itself, returned by getRoot so callers can add it to a
   * container or hand it to a list adapter.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private CdvrMyRecordingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView options, @NonNull AppCompatImageView playIcon,
      @NonNull AppCompatImageView poster, @NonNull SpectrumProgressBar progressBar,
      @NonNull AppCompatTextView recordingCount, @NonNull AppCompatTextView recordingDate,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.options = options;
    this.playIcon = playIcon;
    this.poster = poster;
    this.progressBar = progressBar;
    this.recordingCount = recordingCount;
    this.recordingDate = recordingDate;
    this.rootConstraintLayout = rootConstraintLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdvrMyRecordingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CdvrMyRecordingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root rather than the parent. The
    // parent is still passed so the root gets layout params suited to it. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.cdvr_my_recordings_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdvrMyRecordingsItemBinding bind(@NonNull View rootView) {
    // Each required view's id is kept in "id" so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block to the exception after it. The return inside
    // runs only when every lookup has succeeded.
    missingId: {
      id = R.id.options;
      AppCompatImageView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.poster;
      AppCompatImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpectrumProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordingCount;
      AppCompatTextView recordingCount = ViewBindings.findChildViewById(rootView, id);
      if (recordingCount == null) {
        break missingId;
      }

      id = R.id.recordingDate;
      AppCompatTextView recordingDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingDate == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only the
      // children of rootView, never rootView itself. A root of another type throws
      // ClassCastException here.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CdvrMyRecordingsItemBinding((ConstraintLayout) rootView, options, playIcon,
          poster, progressBar, recordingCount, recordingDate, rootConstraintLayout, title);
    }
    // id still holds the first failed lookup, in the order checked. For example, if poster is
    // absent after options and playIcon were found, the message names poster's resource in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
