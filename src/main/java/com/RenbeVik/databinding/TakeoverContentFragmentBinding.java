/*
 * Binds takeover_content_fragment, a ConstraintLayout tree of text, image and button views.
 * inflate creates the tree and passes it to bind, which requires nine children and accepts three
 * more as optional. A missing required child aborts with an exception naming it, while a missing
 * optional one is stored as null. The result exposes every view as a public final field. Callers
 * use the fields directly but must null-check backgroundFade and the two gradient views.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteButtonPrimary;
import com.lanrofen.kite.KiteButtonSecondary;
import com.quaradex.android.ui.utils.UrlImageView;

public final class TakeoverContentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null when the bound tree has no backgroundFade child; bind stores whatever the lookup
   * returns.
   */
  @Nullable
  public final ImageView backgroundFade;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final UrlImageView mainImage;

  @NonNull
  public final UrlImageView promoImage;

  @NonNull
  public final Button promotionalCloseIcon;

  @NonNull
  public final UrlImageView promotionalNetworkLogo;

  @NonNull
  public final KiteButtonPrimary promotionalPrimaryButton;

  @NonNull
  public final KiteButtonSecondary promotionalSecondaryButton;

  @NonNull
  public final TextView subheaderText;

  /**
   * Like verticalGradientRight, this may be null, since bind never rejects its absence.
   */
  @Nullable
  public final View verticalGradientLeft;

  @Nullable
  public final View verticalGradientRight;

  private TakeoverContentFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView backgroundFade, @NonNull TextView bodyText, @NonNull TextView headerText,
      @NonNull UrlImageView mainImage, @NonNull UrlImageView promoImage,
      @NonNull Button promotionalCloseIcon, @NonNull UrlImageView promotionalNetworkLogo,
      @NonNull KiteButtonPrimary promotionalPrimaryButton,
      @NonNull KiteButtonSecondary promotionalSecondaryButton, @NonNull TextView subheaderText,
      @Nullable View verticalGradientLeft, @Nullable View verticalGradientRight) {
    this.rootView = rootView;
    this.backgroundFade = backgroundFade;
    this.bodyText = bodyText;
    this.headerText = headerText;
    this.mainImage = mainImage;
    this.promoImage = promoImage;
    this.promotionalCloseIcon = promotionalCloseIcon;
    this.promotionalNetworkLogo = promotionalNetworkLogo;
    this.promotionalPrimaryButton = promotionalPrimaryButton;
    this.promotionalSecondaryButton = promotionalSecondaryButton;
    this.subheaderText = subheaderText;
    this.verticalGradientLeft = verticalGradientLeft;
    this.verticalGradientRight = verticalGradientRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TakeoverContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoverContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, and the optional addView step below is what attaches it.
    // With attachToParent true, parent must therefore not be null.
    View root = inflater.inflate(R.layout.takeover_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoverContentFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The ID constant is used directly instead of id, so a null result leaves id untouched and
      // does not end the block. The binding is then built with null in this slot.
      ImageView backgroundFade = ViewBindings.findChildViewById(rootView, R.id.backgroundFade);

      // From here, id tracks the lookup in progress. The first absent required view is what the
      // error names, for example mainImage when bodyText and headerText both exist.
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.mainImage;
      UrlImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.promoImage;
      UrlImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.promotionalCloseIcon;
      // Declared as Button. A view with this ID of another class fails the assignment with
      // ClassCastException instead of producing the missing-view message.
      Button promotionalCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (promotionalCloseIcon == null) {
        break missingId;
      }

      id = R.id.promotionalNetworkLogo;
      UrlImageView promotionalNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (promotionalNetworkLogo == null) {
        break missingId;
      }

      id = R.id.promotionalPrimaryButton;
      KiteButtonPrimary promotionalPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (promotionalPrimaryButton == null) {
        break missingId;
      }

      id = R.id.promotionalSecondaryButton;
      KiteButtonSecondary promotionalSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (promotionalSecondaryButton == null) {
        break missingId;
      }

      id = R.id.subheaderText;
      TextView subheaderText = ViewBindings.findChildViewById(rootView, id);
      if (subheaderText == null) {
        break missingId;
      }

      // Both gradient lookups come after every required check, so they run only once all nine
      // required views were found.
      View verticalGradientLeft = ViewBindings.findChildViewById(rootView, R.id.verticalGradientLeft);

      View verticalGradientRight = ViewBindings.findChildViewById(rootView, R.id.verticalGradientRight);

      // The cast requires a ConstraintLayout root. The nullable fields receive the raw lookup
      // results.
      return new TakeoverContentFragmentBinding((ConstraintLayout) rootView, backgroundFade, bodyText,
          headerText, mainImage, promoImage, promotionalCloseIcon, promotionalNetworkLogo,
          promotionalPrimaryButton, promotionalSecondaryButton, subheaderText, verticalGradientLeft,
          verticalGradientRight);
    }
    // Reached only through a break, with id holding the failing required ID; optional IDs can
    // never appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
