/*
 * Binds the network attribution layout, with its call letters, channel number and logo, to final
 * typed fields. Either inflate overload creates the layout and calls bind. The completed-series
 * and completed-show row bindings also call bind directly on an attribution view they found. Bind
 * treats all three children as required, so an attribution view handed over by those rows must
 * contain each of them, or a NullPointerException names the first one missing.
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
import com.quaradex.android.ui.rdvr2.Rdvr2NetworkAttribution;
import com.quaradex.android.ui.utils.UrlImageView;

public final class Rdvr2NetworkAttributionBinding implements ViewBinding {
  @NonNull
  private final Rdvr2NetworkAttribution rootView;

  @NonNull
  public final TextView rdvrCallLetters;

  @NonNull
  public final TextView rdvrChannelNumber;

  @NonNull
  public final UrlImageView rdvrNetworkLogo;

  private Rdvr2NetworkAttributionBinding(@NonNull Rdvr2NetworkAttribution rootView,
      @NonNull TextView rdvrCallLetters, @NonNull TextView rdvrChannelNumber,
      @NonNull UrlImageView rdvrNetworkLogo) {
    this.rootView = rootView;
    this.rdvrCallLetters = rdvrCallLetters;
    this.rdvrChannelNumber = rdvrChannelNumber;
    this.rdvrNetworkLogo = rdvrNetworkLogo;
  }

  @Override
  @NonNull
  public Rdvr2NetworkAttribution getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2NetworkAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the attribution view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2NetworkAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the Rdvr2NetworkAttribution root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.rdvr2_network_attribution, parent, false);
    // Needs a non-null parent when the flag is set, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2NetworkAttributionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id last searched for, so breaking out names the missing child. For
    // example, a missing rdvrChannelNumber after rdvrCallLetters was found reports
    // rdvrChannelNumber.
    missingId: {
      id = R.id.rdvrCallLetters;
      TextView rdvrCallLetters = ViewBindings.findChildViewById(rootView, id);
      if (rdvrCallLetters == null) {
        break missingId;
      }

      id = R.id.rdvrChannelNumber;
      TextView rdvrChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (rdvrChannelNumber == null) {
        break missingId;
      }

      id = R.id.rdvrNetworkLogo;
      UrlImageView rdvrNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (rdvrNetworkLogo == null) {
        break missingId;
      }

      // The root must be a Rdvr2NetworkAttribution, or the cast throws ClassCastException. This
      // also applies to the views that the row bindings pass in.
      return new Rdvr2NetworkAttributionBinding((Rdvr2NetworkAttribution) rootView, rdvrCallLetters,
          rdvrChannelNumber, rdvrNetworkLogo);
    }
    // This runs only after a break. The resource name makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
