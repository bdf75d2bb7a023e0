/*
 * Binds an ad count-down layout that is inflated straight into a caller-supplied parent instead of
 * having its own root. The single inflate overload requires that parent, adds the layout's views
 * to it and binds against the parent, so getRoot returns the container that was passed in. bind
 * then requires three children by id and throws naming the first one missing.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class AdvertisementCountDownBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout adCountDown;

  @NonNull
  public final TextView adCountDownLabel;

  @NonNull
  public final TextView adCountDownValue;

  private AdvertisementCountDownBinding(@NonNull View rootView, @NonNull LinearLayout adCountDown,
      @NonNull TextView adCountDownLabel, @NonNull TextView adCountDownValue) {
    this.rootView = rootView;
    this.adCountDown = adCountDown;
    this.adCountDownLabel = adCountDownLabel;
    this.adCountDownValue = adCountDownValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertisementCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless overload: the layout's views need a container to land in, so a null
    // parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.advertisement_count_down, parent);
    return bind(parent);
  }

  @NonNull
  public static AdvertisementCountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_count_down;
      LinearLayout adCountDown = ViewBindings.findChildViewById(rootView, id);
      if (adCountDown == null) {
        break missingId;
      }

      id = R.id.ad_count_down_label;
      TextView adCountDownLabel = ViewBindings.findChildViewById(rootView, id);
      if (adCountDownLabel == null) {
        break missingId;
      }

      id = R.id.ad_count_down_value;
      TextView adCountDownValue = ViewBindings.findChildViewById(rootView, id);
      if (adCountDownValue == null) {
        break missingId;
      }

      return new AdvertisementCountDownBinding(rootView, adCountDown, adCountDownLabel,
          adCountDownValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
