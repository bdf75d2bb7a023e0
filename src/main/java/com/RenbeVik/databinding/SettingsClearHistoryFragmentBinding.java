/*
 * Binds the settings_clear_history_fragment layout, giving typed access to three checkboxes and a
 * secondary button inside a LinearLayout root. inflate creates the view tree and always ends in
 * bind. bind resolves the four children in declaration order and either returns a complete binding
 * or throws a NullPointerException naming the first id it could not find. The fields are final, so
 * the binding keeps referring to the views found at bind time.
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
import com.lanrofen.kite.KiteButtonSecondary;
import com.lanrofen.kite.KiteCheckbox;

public final class SettingsClearHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KiteCheckbox checkboxClearLiveTv;

  @NonNull
  public final KiteCheckbox checkboxClearOnDemand;

  @NonNull
  public final KiteCheckbox checkboxClearSearch;

  @NonNull
  public final KiteButtonSecondary clearHistoryButton;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private SettingsClearHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull KiteCheckbox checkboxClearLiveTv, @NonNull KiteCheckbox checkboxClearOnDemand,
      @NonNull KiteCheckbox checkboxClearSearch,
      @NonNull KiteButtonSecondary clearHistoryButton) {
    this.rootView = rootView;
    this.checkboxClearLiveTv = checkboxClearLiveTv;
    this.checkboxClearOnDemand = checkboxClearOnDemand;
    this.checkboxClearSearch = checkboxClearSearch;
    this.clearHistoryButton = clearHistoryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsClearHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsClearHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root inflated with attachToRoot false stays unattached. When attachToParent is true it
    // is added with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_clear_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsClearHistoryFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each step below sets id before its lookup, so on any break id is the first of the four that
    // came back null.
    missingId: {
      id = R.id.checkboxClearLiveTv;
      KiteCheckbox checkboxClearLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (checkboxClearLiveTv == null) {
        break missingId;
      }

      id = R.id.checkboxClearOnDemand;
      KiteCheckbox checkboxClearOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (checkboxClearOnDemand == null) {
        break missingId;
      }

      id = R.id.checkboxClearSearch;
      KiteCheckbox checkboxClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (checkboxClearSearch == null) {
        break missingId;
      }

      id = R.id.clearHistoryButton;
      KiteButtonSecondary clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      return new SettingsClearHistoryFragmentBinding((LinearLayout) rootView, checkboxClearLiveTv,
          checkboxClearOnDemand, checkboxClearSearch, clearHistoryButton);
    }
    // For example, a missing clear button gives a message ending in id/clearHistoryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
