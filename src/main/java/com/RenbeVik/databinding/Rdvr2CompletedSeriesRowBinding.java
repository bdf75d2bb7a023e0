/*
 * Gives typed access to the children of the completed-series row layout so that callers do not
 * repeat id lookups. Both inflate overloads build the row and pass its root to bind. Bind finds
 * each child by id, wraps the network attribution child in its own binding when it is present, and
 * then calls the private constructor. Every field is final and set once, so a binding only
 * reflects the views that existed when bind ran. If a required child is missing, bind throws a
 * NullPointerException that names that id.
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
import com.quaradex.android.ui.rdvr2.CompletedRecRowSeries;
import com.quaradex.android.ui.utils.HierarchicalCheckBox;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;

public final class Rdvr2CompletedSeriesRowBinding implements ViewBinding {
  @NonNull
  private final CompletedRecRowSeries rootView;

  @NonNull
  public final HierarchicalCheckBox delete;

  @NonNull
  public final ImageView expandArrow;

  /**
   * Null when the bound row has no view with the networkAttribution id, so callers must check it
   * before use. Otherwise it is a nested binding over that view.
   */
  @Nullable
  public final Rdvr2NetworkAttributionBinding networkAttribution;

  @NonNull
  public final TextView numberOfEpisodes;

  @NonNull
  public final TimeTextView recordingDate;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final UrlImageView showCard;

  private Rdvr2CompletedSeriesRowBinding(@NonNull CompletedRecRowSeries rootView,
      @NonNull HierarchicalCheckBox delete, @NonNull ImageView expandArrow,
      @Nullable Rdvr2NetworkAttributionBinding networkAttribution,
      @NonNull TextView numberOfEpisodes, @NonNull TimeTextView recordingDate,
      @NonNull TextView seriesTitle, @NonNull UrlImageView showCard) {
    this.rootView = rootView;
    this.delete = delete;
    this.expandArrow = expandArrow;
    this.networkAttribution = networkAttribution;
    this.numberOfEpisodes = numberOfEpisodes;
    this.recordingDate = recordingDate;
    this.seriesTitle = seriesTitle;
    this.showCard = showCard;
  }

  @Override
  @NonNull
  public CompletedRecRowSeries getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2CompletedSeriesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent and leaves it detached, so the caller must add it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2CompletedSeriesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the row's own root and not the
    // parent, which is what bind expects. The parent only informs inflation, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.rdvr2_completed_series_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2CompletedSeriesRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup sets id before it searches, so a break leaves id naming the view that
    // was absent. For example, if delete and expandArrow are found but numberOfEpisodes is not,
    // the exception names numberOfEpisodes. Checks run in this order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.delete;
      HierarchicalCheckBox delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.expandArrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      // No break follows this optional lookup, and the next required lookup overwrites id. A
      // present view still goes through the nested bind, which throws for its own missing
      // children.
      id = R.id.networkAttribution;
      View networkAttribution = ViewBindings.findChildViewById(rootView, id);
      Rdvr2NetworkAttributionBinding binding_networkAttribution;
      if (networkAttribution != null) {
        binding_networkAttribution = Rdvr2NetworkAttributionBinding.bind(networkAttribution);
      } else {
        binding_networkAttribution = null;
      }

      id = R.id.numberOfEpisodes;
      TextView numberOfEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (numberOfEpisodes == null) {
        break missingId;
      }

      id = R.id.recordingDate;
      TimeTextView recordingDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingDate == null) {
        break missingId;
      }

      id = R.id.seriesTitle;
      TextView seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.showCard;
      UrlImageView showCard = ViewBindings.findChildViewById(rootView, id);
      if (showCard == null) {
        break missingId;
      }

      // The cast requires the root to be a CompletedRecRowSeries. Any other root type fails here
      // with a ClassCastException, even when every child was found.
      return new Rdvr2CompletedSeriesRowBinding((CompletedRecRowSeries) rootView, delete, expandArrow,
          binding_networkAttribution, numberOfEpisodes, recordingDate, seriesTitle, showCard);
    }
    // This is reached only through a break. The int id is turned into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
