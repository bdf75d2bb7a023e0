/*
 * Binds the settings_blocked_channels_kite layout, a LinearLayout holding a checkbox, a logo image
 * and a call-sign text. Callers get an instance through inflate, which builds the tree and
 * delegates to bind. They can also call bind directly on a view inflated elsewhere. bind checks
 * the three children in a fixed order and fails on the first one missing.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteCheckbox;
import com.lanrofen.kite.KiteTextViewBody;
import com.quaradex.android.ui.utils.UrlImageView;

public final class SettingsBlockedChannelsKiteBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one or bind throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KiteCheckbox checkBoxItem;

  @NonNull
  public final UrlImageView imgViewLogo;

  @NonNull
  public final KiteTextViewBody txtCallSign;

  private SettingsBlockedChannelsKiteBinding(@NonNull LinearLayout rootView,
      @NonNull KiteCheckbox checkBoxItem, @NonNull UrlImageView imgViewLogo,
      @NonNull KiteTextViewBody txtCallSign) {
    this.rootView = rootView;
    this.checkBoxItem = checkBoxItem;
    this.imgViewLogo = imgViewLogo;
    this.txtCallSign = txtCallSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBlockedChannelsKiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBlockedChannelsKiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root even when parent is given, and
    // that root is the view bind expects.
    View root = inflater.inflate(R.layout.settings_blocked_channels_kite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBlockedChannelsKiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id set to the lookup that failed; with checkBoxItem present but
    // imgViewLogo absent, the message names imgViewLogo and txtCallSign is never searched.
    missingId: {
      id = R.id.checkBoxItem;
      KiteCheckbox checkBoxItem = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxItem == null) {
        break missingId;
      }

      id = R.id.imgViewLogo;
      UrlImageView imgViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgViewLogo == null) {
        break missingId;
      }

      id = R.id.txtCallSign;
      KiteTextViewBody txtCallSign = ViewBindings.findChildViewById(rootView, id);
      if (txtCallSign == null) {
        break missingId;
      }

      return new SettingsBlockedChannelsKiteBinding((LinearLayout) rootView, checkBoxItem,
          imgViewLogo, txtCallSign);
    }
    // The message uses the resource name rather than the raw int, so the missing view is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
