/*
 * Holds direct references to the views of the recent-channel cell layout, so callers need not look
 * them up again. Both inflate overloads build the view tree from
 * R.layout.live_tv_recent_channel_cell and pass it to bind. bind finds each child by resource ID,
 * fails if a required one is absent, and hands the results to the private constructor. The root
 * must itself be a LiveTvRecentChannelCell, and getRoot returns it as that type.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.livetv.LiveTvRecentChannelCell;
import com.quaradex.android.ui.utils.UrlImageView;

public final class LiveTvRecentChannelCellBinding implements ViewBinding {
  @NonNull
  private final LiveTvRecentChannelCell rootView;

  @NonNull
  public final ImageView parentalControlBlocked;

  /**
   * Null when the inflated layout has no view with this ID; bind does not require it, so callers
   * must check for null before use.
   */
  @Nullable
  public final TextView recentChannelCallSign;

  /**
   * Also optional: bind leaves it null when the layout lacks the view.
   */
  @Nullable
  public final TextView recentChannelChannelNumber;

  @NonNull
  public final TextView recentChannelFallbackTitle;

  @NonNull
  public final UrlImageView recentChannelNetworkLogo;

  @NonNull
  public final ConstraintLayout recentChannelRootView;

  @NonNull
  public final UrlImageView recentChannelShowCard;

  private LiveTvRecentChannelCellBinding(@NonNull LiveTvRecentChannelCell rootView,
      @NonNull ImageView parentalControlBlocked, @Nullable TextView recentChannelCallSign,
      @Nullable TextView recentChannelChannelNumber, @NonNull TextView recentChannelFallbackTitle,
      @NonNull UrlImageView recentChannelNetworkLogo,
      @NonNull ConstraintLayout recentChannelRootView,
      @NonNull UrlImageView recentChannelShowCard) {
    this.rootView = rootView;
    this.parentalControlBlocked = parentalControlBlocked;
    this.recentChannelCallSign = recentChannelCallSign;
    this.recentChannelChannelNumber = recentChannelChannelNumber;
    this.recentChannelFallbackTitle = recentChannelFallbackTitle;
    this.recentChannelNetworkLogo = recentChannelNetworkLogo;
    this.recentChannelRootView = recentChannelRootView;
    this.recentChannelShowCard = recentChannelShowCard;
  }

  @Override
  @NonNull
  public LiveTvRecentChannelCell getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static LiveTvRecentChannelCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvRecentChannelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params suited to its type; the view
    // is attached in the next step, by addView, and only on request. With attachToParent true and
    // a null parent, addView throws.
    View root = inflater.inflate(R.layout.live_tv_recent_channel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvRecentChannelCellBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource ID.
    int id;
    // id is set just before each required check, so after a break it still names the view that was
    // missing. The first absent view in this order is the one reported: if both the fallback title
    // and the show card are missing, the message names recentChannelFallbackTitle.
    missingId: {
      id = R.id.parentalControlBlocked;
      ImageView parentalControlBlocked = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlBlocked == null) {
        break missingId;
      }

      // The call-sign and channel-number lookups have no null check, matching their nullable
      // fields.
      id = R.id.recentChannelCallSign;
      TextView recentChannelCallSign = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recentChannelChannelNumber;
      TextView recentChannelChannelNumber = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recentChannelFallbackTitle;
      TextView recentChannelFallbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentChannelFallbackTitle == null) {
        break missingId;
      }

      id = R.id.recentChannelNetworkLogo;
      UrlImageView recentChannelNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (recentChannelNetworkLogo == null) {
        break missingId;
      }

      id = R.id.recentChannelRootView;
      ConstraintLayout recentChannelRootView = ViewBindings.findChildViewById(rootView, id);
      if (recentChannelRootView == null) {
        break missingId;
      }

      id = R.id.recentChannelShowCard;
      UrlImageView recentChannelShowCard = ViewBindings.findChildViewById(rootView, id);
      if (recentChannelShowCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LiveTvRecentChannelCell; this is
      // checked only after every required child has been found.
      return new LiveTvRecentChannelCellBinding((LiveTvRecentChannelCell) rootView,
          parentalControlBlocked, recentChannelCallSign, recentChannelChannelNumber,
          recentChannelFallbackTitle, recentChannelNetworkLogo, recentChannelRootView,
          recentChannelShowCard);
    }
    // getResourceName turns the numeric ID of the failed lookup into its package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
