/*
 * Wraps a small LinearLayout that holds two required TextViews, description and episodeDetails.
 * Both inflate overloads build the view and pass it to bind. bind looks up the two text views in
 * order and throws a NullPointerException with the resource name of the first one missing. A
 * finished binding keeps fixed references to both text views and the root.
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

public final class SeasonAndEpisodenumberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView episodeDetails;

  private SeasonAndEpisodenumberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView episodeDetails) {
    this.rootView = rootView;
    this.description = description;
    this.episodeDetails = episodeDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonAndEpisodenumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent, so it gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonAndEpisodenumberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the inflater uses parent only for layout params; the view is attached
    // below when asked, and root remains this layout.
    View root = inflater.inflate(R.layout.season_and_episodenumber_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonAndEpisodenumberLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Checked before episodeDetails, so if both are missing the error names description.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.episodeDetails;
      TextView episodeDetails = ViewBindings.findChildViewById(rootView, id);
      if (episodeDetails == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws a ClassCastException after both
      // lookups succeed.
      return new SeasonAndEpisodenumberLayoutBinding((LinearLayout) rootView, description,
          episodeDetails);
    }
    // Reached only through a break, so id names the text view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
