/*
 * Binds the settings_favorites_kite layout: a LinearLayout root with a heart image, a logo, two
 * body text views and a view typed only as View. inflate builds the tree from the layout and then
 * calls bind. bind searches the five children in the order they are declared and returns a binding
 * only when all are found. On the first miss it throws a NullPointerException naming that id, so
 * later views are not searched.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;
import com.quaradex.android.ui.utils.UrlImageView;

public final class SettingsFavoritesKiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View accessibilityStateReader;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final UrlImageView imgViewLogo;

  @NonNull
  public final KiteTextViewBody txtCallSign;

  @NonNull
  public final KiteTextViewBody txtViewTitle;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private SettingsFavoritesKiteBinding(@NonNull LinearLayout rootView,
      @NonNull View accessibilityStateReader, @NonNull ImageView imgHeart,
      @NonNull UrlImageView imgViewLogo, @NonNull KiteTextViewBody txtCallSign,
      @NonNull KiteTextViewBody txtViewTitle) {
    this.rootView = rootView;
    this.accessibilityStateReader = accessibilityStateReader;
    this.imgHeart = imgHeart;
    this.imgViewLogo = imgViewLogo;
    this.txtCallSign = txtCallSign;
    this.txtViewTitle = txtViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFavoritesKiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFavoritesKiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout root itself, which is why bind below can
    // cast it to LinearLayout. The parent gains the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_favorites_kite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFavoritesKiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.accessibilityStateReader;
      // Typed as View, so any widget carrying this id satisfies the lookup.
      View accessibilityStateReader = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStateReader == null) {
        break missingId;
      }

      id = R.id.imgHeart;
      ImageView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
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

      id = R.id.txtViewTitle;
      KiteTextViewBody txtViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitle == null) {
        break missingId;
      }

      return new SettingsFavoritesKiteBinding((LinearLayout) rootView, accessibilityStateReader,
          imgHeart, imgViewLogo, txtCallSign, txtViewTitle);
    }
    // With imgHeart missing, id still holds R.id.imgHeart at this point, and the message ends with
    // id/imgHeart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
