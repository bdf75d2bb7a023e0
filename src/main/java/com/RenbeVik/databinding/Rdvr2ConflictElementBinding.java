/*
 * Provides typed access to the views of one conflict row, which has a ConflictElement root.
 * Inflate builds the row and passes the root to bind. Bind requires the description, episode
 * details, keep checkbox, recording date, show card and title. It accepts the network attribution
 * and its call letters, channel number and logo as optional. Unlike the completed rows, it holds
 * the attribution as a plain view and reads the attribution's children straight from the row, not
 * through a nested binding. A missing required view causes a NullPointerException that names its
 * id.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.rdvr2.ConflictElement;
import com.quaradex.android.ui.rdvr2.Rdvr2NetworkAttribution;
import com.quaradex.android.ui.utils.KeepDeleteCheckBox;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;

public final class Rdvr2ConflictElementBinding implements ViewBinding {
  @NonNull
  private final ConflictElement rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView episodeDetails;

  @NonNull
  public final KeepDeleteCheckBox keepMeCheckBox;

  /**
   * Held as the view itself, not a nested binding, so nothing checks that its inner views exist.
   * It is null when the row lacks this id.
   */
  @Nullable
  public final Rdvr2NetworkAttribution networkAttribution;

  /**
   * This and the next two fields are looked up from the row root, not from networkAttribution.
   * Each may be null on its own, independent of whether the attribution view exists.
   */
  @Nullable
  public final TextView rdvrCallLetters;

  @Nullable
  public final TextView rdvrChannelNumber;

  @Nullable
  public final UrlImageView rdvrNetworkLogo;

  @NonNull
  public final TimeTextView recordingDate;

  @NonNull
  public final UrlImageView showCard;

  @NonNull
  public final TextView title;

  private Rdvr2ConflictElementBinding(@NonNull ConflictElement rootView,
      @NonNull TextView description, @NonNull TextView episodeDetails,
      @NonNull KeepDeleteCheckBox keepMeCheckBox,
      @Nullable Rdvr2NetworkAttribution networkAttribution,
      @Nullable TextView rdvrCallLetters, @Nullable TextView rdvrChannelNumber,
      @Nullable UrlImageView rdvrNetworkLogo, @NonNull TimeTextView recordingDate,
      @NonNull UrlImageView showCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.episodeDetails = episodeDetails;
    this.keepMeCheckBox = keepMeCheckBox;
    this.networkAttribution = networkAttribution;
    this.rdvrCallLetters = rdvrCallLetters;
    this.rdvrChannelNumber = rdvrChannelNumber;
    this.rdvrNetworkLogo = rdvrNetworkLogo;
    this.recordingDate = recordingDate;
    this.showCard = showCard;
    this.title = title;
  }

  @Override
  @NonNull
  public ConflictElement getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2ConflictElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row, with no parent, that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2ConflictElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the ConflictElement root that bind
    // casts.
    View root = inflater.inflate(R.layout.rdvr2_conflict_element, parent, false);
    // A true flag with a null parent fails, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2ConflictElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Required lookups set id and break on null, so the thrown message names the first absent
    // required view in this order.
    missingId: {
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

      id = R.id.keepMeCheckBox;
      KeepDeleteCheckBox keepMeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (keepMeCheckBox == null) {
        break missingId;
      }

      // These four lookups are optional, and none of them breaks. They overwrite id, but
      // recordingDate resets it before the next possible break, so the message never names an
      // optional view.
      id = R.id.networkAttribution;
      Rdvr2NetworkAttribution networkAttribution = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rdvrCallLetters;
      TextView rdvrCallLetters = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rdvrChannelNumber;
      TextView rdvrChannelNumber = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rdvrNetworkLogo;
      UrlImageView rdvrNetworkLogo = ViewBindings.findChildViewById(rootView, id);

      // Because id is set again here, a missing recordingDate is reported by its own id and not by
      // rdvrNetworkLogo.
      id = R.id.recordingDate;
      TimeTextView recordingDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingDate == null) {
        break missingId;
      }

      id = R.id.showCard;
      UrlImageView showCard = ViewBindings.findChildViewById(rootView, id);
      if (showCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConflictElement, or this cast throws ClassCastException. Each nullable
      // field is passed through as found.
      return new Rdvr2ConflictElementBinding((ConflictElement) rootView, description,
          episodeDetails, keepMeCheckBox, networkAttribution, rdvrCallLetters, rdvrChannelNumber,
          rdvrNetworkLogo, recordingDate, showCard, title);
    }
    // This is reached only by a break. It turns id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
