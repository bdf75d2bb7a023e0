/*
 * Binds a card showing a channel logo held by a UrlImageView, the channel name and call sign, a
 * lock icon and a selection indicator. inflate creates the card, optionally attaches it to a
 * parent, and hands it to bind. bind resolves five children by id, reuses the root as networkCard,
 * and builds the holder. A missing child aborts with a NullPointerException naming its id.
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
import com.quaradex.android.ui.utils.UrlImageView;

public final class NetworkCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView callSign;

  /**
   * Typed as UrlImageView rather than a plain image view, so callers can use that class's own
   * methods on the logo.
   */
  @NonNull
  public final UrlImageView channelLogo;

  @NonNull
  public final AppCompatTextView channelName;

  @NonNull
  public final AppCompatImageView lockIcon;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout networkCard;

  @NonNull
  public final AppCompatImageView selectedIndicator;

  private NetworkCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView callSign, @NonNull UrlImageView channelLogo,
      @NonNull AppCompatTextView channelName, @NonNull AppCompatImageView lockIcon,
      @NonNull ConstraintLayout networkCard, @NonNull AppCompatImageView selectedIndicator) {
    this.rootView = rootView;
    this.callSign = callSign;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.lockIcon = lockIcon;
    this.networkCard = networkCard;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so parent only lends layout params. The card joins parent below
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.network_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order callSign, channelLogo, channelName, lockIcon, then
    // selectedIndicator. For example, with lockIcon and selectedIndicator both absent, the break
    // happens at lockIcon and only that id is reported.
    missingId: {
      id = R.id.callSign;
      AppCompatTextView callSign = ViewBindings.findChildViewById(rootView, id);
      if (callSign == null) {
        break missingId;
      }

      id = R.id.channelLogo;
      UrlImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channelName;
      AppCompatTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // The root is used as is; this step sets no id and cannot break, so it does not change which
      // id a failure reports.
      ConstraintLayout networkCard = (ConstraintLayout) rootView;

      id = R.id.selectedIndicator;
      AppCompatImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new NetworkCardBinding((ConstraintLayout) rootView, callSign, channelLogo, channelName,
          lockIcon, networkCard, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
