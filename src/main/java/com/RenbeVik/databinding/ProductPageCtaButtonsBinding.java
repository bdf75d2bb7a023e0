/*
 * Gives typed access to three call-to-action buttons whose layout is inflated straight into a
 * parent the caller supplies. inflate attaches product_page_cta_buttons to that parent and then
 * binds the parent itself, so getRoot returns the parent, not a view from this layout. bind checks
 * primaryButton, secondaryButton and tertiaryButton in that order and throws a
 * NullPointerException naming the first one missing.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteButtonPrimary;
import com.lanrofen.kite.KiteButtonSecondary;

public final class ProductPageCtaButtonsBinding implements ViewBinding {
  /**
   * This is a plain View because it is whatever was passed to bind. When reached through inflate,
   * it is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final KiteButtonPrimary primaryButton;

  @NonNull
  public final KiteButtonSecondary secondaryButton;

  /**
   * This has the same type as secondaryButton, so only the R.id.tertiaryButton lookup tells the
   * two apart.
   */
  @NonNull
  public final KiteButtonSecondary tertiaryButton;

  private ProductPageCtaButtonsBinding(@NonNull View rootView,
      @NonNull KiteButtonPrimary primaryButton, @NonNull KiteButtonSecondary secondaryButton,
      @NonNull KiteButtonSecondary tertiaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageCtaButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent", rather than later inside inflate or
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent. bind then searches the parent for
    // the button IDs.
    inflater.inflate(R.layout.product_page_cta_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductPageCtaButtonsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.primaryButton;
      KiteButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      KiteButtonSecondary secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      KiteButtonSecondary tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      return new ProductPageCtaButtonsBinding(rootView, primaryButton, secondaryButton,
          tertiaryButton);
    }
    // id holds the ID whose lookup returned null. Its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
