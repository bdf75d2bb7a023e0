/*
 * Binds the fragment_support layout to typed public fields: a title header, two logo images and
 * four body texts under a LinearLayout root. inflate builds the view hierarchy and hands it to
 * bind. bind searches for the seven children in a fixed order and either returns a binding with
 * every field set or throws, naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding always refers to the view tree it was bound to.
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
import com.lanrofen.kite.KiteTextViewTitle3;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised name stands as it is and matches the id R.id.SupportHeader used in bind.
   */
  @NonNull
  public final KiteTextViewTitle3 SupportHeader;

  @NonNull
  public final ImageView brandingLogo;

  @NonNull
  public final KiteTextViewBody establishmentEmail;

  @NonNull
  public final KiteTextViewBody establishmentItHelpDesk;

  @NonNull
  public final KiteTextViewBody establishmentName;

  @NonNull
  public final KiteTextViewBody establishmentPhone;

  @NonNull
  public final ImageView spectrumLogo;

  /**
   * Private, reached only from bind after all seven lookups succeed.
   */
  private FragmentSupportBinding(@NonNull LinearLayout rootView,
      @NonNull KiteTextViewTitle3 SupportHeader, @NonNull ImageView brandingLogo,
      @NonNull KiteTextViewBody establishmentEmail,
      @NonNull KiteTextViewBody establishmentItHelpDesk,
      @NonNull KiteTextViewBody establishmentName, @NonNull KiteTextViewBody establishmentPhone,
      @NonNull ImageView spectrumLogo) {
    this.rootView = rootView;
    this.SupportHeader = SupportHeader;
    this.brandingLogo = brandingLogo;
    this.establishmentEmail = establishmentEmail;
    this.establishmentItHelpDesk = establishmentItHelpDesk;
    this.establishmentName = establishmentName;
    this.establishmentPhone = establishmentPhone;
    this.spectrumLogo = spectrumLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent supplies layout params, then adds the view
    // itself when asked; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Search order follows the constructor: SupportHeader, brandingLogo, the four establishment
      // texts, then spectrumLogo.
      id = R.id.SupportHeader;
      KiteTextViewTitle3 SupportHeader = ViewBindings.findChildViewById(rootView, id);
      if (SupportHeader == null) {
        break missingId;
      }

      id = R.id.brandingLogo;
      ImageView brandingLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandingLogo == null) {
        break missingId;
      }

      id = R.id.establishmentEmail;
      KiteTextViewBody establishmentEmail = ViewBindings.findChildViewById(rootView, id);
      if (establishmentEmail == null) {
        break missingId;
      }

      id = R.id.establishmentItHelpDesk;
      KiteTextViewBody establishmentItHelpDesk = ViewBindings.findChildViewById(rootView, id);
      if (establishmentItHelpDesk == null) {
        break missingId;
      }

      // Example: with every view present but establishmentName, id is R.id.establishmentName here,
      // the break skips establishmentPhone and spectrumLogo, and the message names
      // establishmentName.
      id = R.id.establishmentName;
      KiteTextViewBody establishmentName = ViewBindings.findChildViewById(rootView, id);
      if (establishmentName == null) {
        break missingId;
      }

      id = R.id.establishmentPhone;
      KiteTextViewBody establishmentPhone = ViewBindings.findChildViewById(rootView, id);
      if (establishmentPhone == null) {
        break missingId;
      }

      id = R.id.spectrumLogo;
      ImageView spectrumLogo = ViewBindings.findChildViewById(rootView, id);
      if (spectrumLogo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentSupportBinding((LinearLayout) rootView, SupportHeader, brandingLogo,
          establishmentEmail, establishmentItHelpDesk, establishmentName, establishmentPhone,
          spectrumLogo);
    }
    // getResourceName gives the full package:type/entry name for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
