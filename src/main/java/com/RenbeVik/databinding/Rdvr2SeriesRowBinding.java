/*
 * Binds the rdvr2_series_row layout, rooted at a SeriesRecRow, to typed fields for the episode
 * count, priority and series title texts, an arrow image, and an optional nested
 * network-attribution binding. inflate creates the row and calls bind, which can also take a row
 * inflated elsewhere. Four children are required and throw on absence, while a missing network
 * attribution just leaves its field null.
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
import com.quaradex.android.ui.rdvr2.SeriesRecRow;

public final class Rdvr2SeriesRowBinding implements ViewBinding {
  @NonNull
  private final SeriesRecRow rootView;

  @NonNull
  public final TextView episodeCount;

  /**
   * Null when the row has no networkAttribution child. Readers must null-check it before use.
   */
  @Nullable
  public final Rdvr2NetworkAttributionBinding networkAttribution;

  @NonNull
  public final TextView priority;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final ImageView upDownArrow;

  private Rdvr2SeriesRowBinding(@NonNull SeriesRecRow rootView, @NonNull TextView episodeCount,
      @Nullable Rdvr2NetworkAttributionBinding networkAttribution, @NonNull TextView priority,
      @NonNull TextView seriesTitle, @NonNull ImageView upDownArrow) {
    this.rootView = rootView;
    this.episodeCount = episodeCount;
    this.networkAttribution = networkAttribution;
    this.priority = priority;
    this.seriesTitle = seriesTitle;
    this.upDownArrow = upDownArrow;
  }

  @Override
  @NonNull
  public SeriesRecRow getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2SeriesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2SeriesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is explicit below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rdvr2_series_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2SeriesRowBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.episodeCount;
      TextView episodeCount = ViewBindings.findChildViewById(rootView, id);
      if (episodeCount == null) {
        break missingId;
      }

      // This lookup never breaks out, because the view is optional. Its id is overwritten by the
      // priority lookup before any break could report it. The nested bind throws its own error if
      // the attribution view lacks its children.
      id = R.id.networkAttribution;
      View networkAttribution = ViewBindings.findChildViewById(rootView, id);
      Rdvr2NetworkAttributionBinding networkAttributionBinding;
      if (networkAttribution != null) {
        networkAttributionBinding = Rdvr2NetworkAttributionBinding.bind(networkAttribution);
      } else {
        networkAttributionBinding = null;
      }

      id = R.id.priority;
      TextView priority = ViewBindings.findChildViewById(rootView, id);
      if (priority == null) {
        break missingId;
      }

      id = R.id.seriesTitle;
      TextView seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.upDownArrow;
      ImageView upDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (upDownArrow == null) {
        break missingId;
      }

      // The cast requires the root to be a SeriesRecRow, or a ClassCastException replaces the
      // missing-view error.
      return new Rdvr2SeriesRowBinding((SeriesRecRow) rootView, episodeCount,
          networkAttributionBinding, priority, seriesTitle, upDownArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
