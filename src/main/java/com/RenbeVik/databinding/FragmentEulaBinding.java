/*
 * Holds typed references to the views of the fragment_eula layout: a web view, a logo and two
 * buttons under a LinearLayout root. inflate creates the tree and passes it to bind. bind finds
 * all four children by id, or throws naming the first one absent.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class FragmentEulaBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button disagreeButton;

  @NonNull
  public final WebView eulaWebView;

  private FragmentEulaBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
      @NonNull ImageView appLogo, @NonNull Button disagreeButton, @NonNull WebView eulaWebView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.appLogo = appLogo;
    this.disagreeButton = disagreeButton;
    this.eulaWebView = eulaWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEulaBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below rather than to the inflater, so with attachToParent
    // true a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEulaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.agreeButton;
      // The generic lookup returns the declared type, so a view under this id that is not a Button
      // fails with a ClassCastException rather than a null.
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.disagreeButton;
      Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.eulaWebView;
      // eulaWebView is checked last, so it is reported only when the two buttons and the logo are
      // all present.
      WebView eulaWebView = ViewBindings.findChildViewById(rootView, id);
      if (eulaWebView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here.
      return new FragmentEulaBinding((LinearLayout) rootView, agreeButton, appLogo, disagreeButton,
          eulaWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
