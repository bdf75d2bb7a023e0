/*
 * Wraps the settings_menu_fragment layout: a ScrollView root that contains a button, two plain
 * Views, a ConstraintLayout and a RecyclerView. Both inflate overloads end in bind. bind resolves
 * the five children by ID and constructs the binding only when every one is found, so no field of
 * a returned instance is null.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteButtonSecondary;

public final class SettingsMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final KiteButtonSecondary bottomButton;

  @NonNull
  public final View bottomLine;

  /**
   * A child ConstraintLayout reached by its own ID, separate from the ScrollView root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  @NonNull
  public final View topLine;

  private SettingsMenuFragmentBinding(@NonNull ScrollView rootView,
      @NonNull KiteButtonSecondary bottomButton, @NonNull View bottomLine,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView settingsRecyclerView,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomLine = bottomLine;
    this.constraintLayout = constraintLayout;
    this.settingsRecyclerView = settingsRecyclerView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent means the root's layout
    // parameters suit that parent. The actual attach, when requested, is the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id tracks the lookup in progress. The order is bottomButton, bottomLine, constraintLayout,
    // settingsRecyclerView, topLine. If settingsRecyclerView and topLine are both absent, the
    // error names settingsRecyclerView and topLine is never searched.
    missingId: {
      id = R.id.bottomButton;
      KiteButtonSecondary bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.settingsRecyclerView;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the given root to be a
      // ScrollView.
      return new SettingsMenuFragmentBinding((ScrollView) rootView, bottomButton, bottomLine,
          constraintLayout, settingsRecyclerView, topLine);
    }
    // The resource name gives a readable package:id/entry string in the exception instead of the
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
