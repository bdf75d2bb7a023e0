/*
 * Inflates one sports search result row and binds its views: a LinearLayout root holding airing
 * date and time, title, event type, categories and three optional views. inflate builds the row
 * and bind looks up each view by ID. bind throws on the first of five required views it cannot
 * find and stores the optional channelInfo, networkLogo and sportsBoxArt as possibly null.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;

public final class UnifiedSportsSearchFullResultRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeTextView airingDate;

  @NonNull
  public final TimeTextView airingTime;

  @NonNull
  public final TextView categories;

  /**
   * Null when the row has no view with this ID; the same holds for networkLogo and sportsBoxArt,
   * so each needs a null check before use.
   */
  @Nullable
  public final TextView channelInfo;

  @NonNull
  public final TextView eventType;

  @Nullable
  public final UrlImageView networkLogo;

  @NonNull
  public final TextView resultTitle;

  @Nullable
  public final UrlImageView sportsBoxArt;

  private UnifiedSportsSearchFullResultRowBinding(@NonNull LinearLayout rootView,
      @NonNull TimeTextView airingDate, @NonNull TimeTextView airingTime,
      @NonNull TextView categories, @Nullable TextView channelInfo, @NonNull TextView eventType,
      @Nullable UrlImageView networkLogo, @NonNull TextView resultTitle,
      @Nullable UrlImageView sportsBoxArt) {
    this.rootView = rootView;
    this.airingDate = airingDate;
    this.airingTime = airingTime;
    this.categories = categories;
    this.channelInfo = channelInfo;
    this.eventType = eventType;
    this.networkLogo = networkLogo;
    this.resultTitle = resultTitle;
    this.sportsBoxArt = sportsBoxArt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedSportsSearchFullResultRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedSportsSearchFullResultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params from it; with
    // attachToParent true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.unified_sports_search_full_result_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedSportsSearchFullResultRowBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its ID.
    int id;
    // Lookups run in field order and the first required miss breaks out; for example, if
    // airingDate and airingTime are found but categories is not, id still holds R.id.categories
    // and the exception names it.
    missingId: {
      id = R.id.airingDate;
      TimeTextView airingDate = ViewBindings.findChildViewById(rootView, id);
      if (airingDate == null) {
        break missingId;
      }

      id = R.id.airingTime;
      TimeTextView airingTime = ViewBindings.findChildViewById(rootView, id);
      if (airingTime == null) {
        break missingId;
      }

      id = R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.channelInfo;
      TextView channelInfo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.eventType;
      TextView eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.networkLogo;
      UrlImageView networkLogo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.sportsBoxArt;
      UrlImageView sportsBoxArt = ViewBindings.findChildViewById(rootView, id);

      // The root must be a LinearLayout; another root type passes every lookup and then fails here
      // with ClassCastException.
      return new UnifiedSportsSearchFullResultRowBinding((LinearLayout) rootView, airingDate,
          airingTime, categories, channelInfo, eventType, networkLogo, resultTitle, sportsBoxArt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
