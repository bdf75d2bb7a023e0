/*
 * Binds the guide_channel_dialog layout to typed public fields: a call-sign text, a close icon and
 * close text, a UrlImageView icon, and four buttons. The root LinearLayout itself serves as
 * guideChannelDialog, so that field and getRoot return the same object. inflate builds the
 * hierarchy and passes it to bind. bind looks up eight children in a fixed order and either
 * returns a binding with every field non-null or throws, naming the first missing id.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class GuideChannelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callSignValue;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView closeText;

  /**
   * Same instance as rootView; bind takes it from the root rather than finding it by id.
   */
  @NonNull
  public final LinearLayout guideChannelDialog;

  @NonNull
  public final UrlImageView guideChannelDialogIcon;

  @NonNull
  public final Button guideChannelDialogMakeFavoriteButton;

  @NonNull
  public final Button guideChannelDialogNetworkButton;

  @NonNull
  public final Button guideChannelDialogWatchHereButton;

  @NonNull
  public final Button guideChannelDialogWatchOnTvButton;

  /**
   * Private; only bind calls it, passing the root twice, once as rootView and once as
   * guideChannelDialog.
   */
  private GuideChannelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callSignValue, @NonNull AppCompatImageView closeIcon,
      @NonNull TextView closeText, @NonNull LinearLayout guideChannelDialog,
      @NonNull UrlImageView guideChannelDialogIcon,
      @NonNull Button guideChannelDialogMakeFavoriteButton,
      @NonNull Button guideChannelDialogNetworkButton,
      @NonNull Button guideChannelDialogWatchHereButton,
      @NonNull Button guideChannelDialogWatchOnTvButton) {
    this.rootView = rootView;
    this.callSignValue = callSignValue;
    this.closeIcon = closeIcon;
    this.closeText = closeText;
    this.guideChannelDialog = guideChannelDialog;
    this.guideChannelDialogIcon = guideChannelDialogIcon;
    this.guideChannelDialogMakeFavoriteButton = guideChannelDialogMakeFavoriteButton;
    this.guideChannelDialogNetworkButton = guideChannelDialogNetworkButton;
    this.guideChannelDialogWatchHereButton = guideChannelDialogWatchHereButton;
    this.guideChannelDialogWatchOnTvButton = guideChannelDialogWatchOnTvButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; addView then attaches it when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.guide_channel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideChannelDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookup order matches the constructor, so the first view missing in that order is the one
      // reported.
      id = R.id.callSignValue;
      TextView callSignValue = ViewBindings.findChildViewById(rootView, id);
      if (callSignValue == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.closeText;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // The root itself is used instead of a child lookup, so no missing-id check applies; a root
      // that is not a LinearLayout throws ClassCastException here, before the icon and buttons are
      // searched.
      LinearLayout guideChannelDialog = (LinearLayout) rootView;

      id = R.id.guideChannelDialogIcon;
      UrlImageView guideChannelDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (guideChannelDialogIcon == null) {
        break missingId;
      }

      id = R.id.guideChannelDialogMakeFavoriteButton;
      Button guideChannelDialogMakeFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (guideChannelDialogMakeFavoriteButton == null) {
        break missingId;
      }

      id = R.id.guideChannelDialogNetworkButton;
      Button guideChannelDialogNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (guideChannelDialogNetworkButton == null) {
        break missingId;
      }

      id = R.id.guideChannelDialogWatchHereButton;
      Button guideChannelDialogWatchHereButton = ViewBindings.findChildViewById(rootView, id);
      if (guideChannelDialogWatchHereButton == null) {
        break missingId;
      }

      // Example: if only this last button is absent, the seven earlier lookups succeed, id becomes
      // R.id.guideChannelDialogWatchOnTvButton, and the message names it.
      id = R.id.guideChannelDialogWatchOnTvButton;
      Button guideChannelDialogWatchOnTvButton = ViewBindings.findChildViewById(rootView, id);
      if (guideChannelDialogWatchOnTvButton == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast has already ensured it is a LinearLayout.
      return new GuideChannelDialogBinding((LinearLayout) rootView, callSignValue, closeIcon,
          closeText, guideChannelDialog, guideChannelDialogIcon, guideChannelDialogMakeFavoriteButton,
          guideChannelDialogNetworkButton, guideChannelDialogWatchHereButton,
          guideChannelDialogWatchOnTvButton);
    }
    // Reached only by a break, so id always names a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
