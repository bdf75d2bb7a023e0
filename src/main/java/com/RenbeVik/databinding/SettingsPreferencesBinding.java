/*
 * Holds typed references to every view with an id in the settings_preferences layout, a ScrollView
 * root that contains switches, descriptions, sort-order labels and ConstraintLayout groups.
 * Callers get an instance through inflate, which creates the hierarchy and hands it to bind, or
 * they call bind directly on a hierarchy inflated elsewhere. bind looks up each required id below
 * the root in a fixed order and builds the object only when all seventeen are found. Otherwise it
 * throws, naming the first id that was missing. The private constructor sets the final fields
 * once, so an instance mirrors the hierarchy it was bound to.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

/**
 * Use the static {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to
 * create or use the static {@link #bind(View)} method to bind a new instance of this class to
 * an existing view hierarchy.
 */
public final class SettingsPreferencesBinding implements ViewBinding {
  /**
   * The root of the bound hierarchy, kept private and exposed only through getRoot; bind casts the
   * given root to ScrollView, so a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView autoPlayDescription;

  @NonNull
  public final SwitchCompat autoPlayToggle;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so the
   * views it lists in the layout can be shown or hidden together rather than one by one.
   */
  @NonNull
  public final Group autoPlayToggleVisibilityGroup;

  /**
   * Found by id among the root's children like the other fields, so this is a view inside the
   * ScrollView, not the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Group guideSortGroup;

  @NonNull
  public final AppCompatTextView guideSortOrder;

  @NonNull
  public final AppCompatTextView guideSortOrderLabel;

  @NonNull
  public final Group guideUnavailableChannelsGroup;

  @NonNull
  public final AppCompatTextView hideUnavailableChannelsDescription;

  @NonNull
  public final SwitchCompat hideUnavailableChannelsToggle;

  @NonNull
  public final Group manageStartupChannelVisibilityGroup;

  @NonNull
  public final AppCompatTextView selectedStartupChannel;

  @NonNull
  public final AppCompatTextView startChannelDescription;

  @NonNull
  public final AppCompatTextView startupChannelManage;

  @NonNull
  public final SwitchCompat startupChannelToggle;

  /**
   * Like the other Group fields, this only groups views for visibility and has no content of its
   * own.
   */
  @NonNull
  public final Group startupChannelToggleVisibilityGroup;

  /**
   * Bound as a plain View, so methods of any subclass are not reachable through this field without
   * a cast.
   */
  @NonNull
  public final View topLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before this stores them.
   */
  private SettingsPreferencesBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView autoPlayDescription, @NonNull SwitchCompat autoPlayToggle,
      @NonNull Group autoPlayToggleVisibilityGroup, @NonNull ConstraintLayout constraintLayout,
      @NonNull Group guideSortGroup, @NonNull AppCompatTextView guideSortOrder,
      @NonNull AppCompatTextView guideSortOrderLabel,
      @NonNull Group guideUnavailableChannelsGroup,
      @NonNull AppCompatTextView hideUnavailableChannelsDescription,
      @NonNull SwitchCompat hideUnavailableChannelsToggle,
      @NonNull Group manageStartupChannelVisibilityGroup,
      @NonNull AppCompatTextView selectedStartupChannel,
      @NonNull AppCompatTextView startChannelDescription,
      @NonNull AppCompatTextView startupChannelManage, @NonNull SwitchCompat startupChannelToggle,
      @NonNull Group startupChannelToggleVisibilityGroup, @NonNull View topLine) {
    this.rootView = rootView;
    this.autoPlayDescription = autoPlayDescription;
    this.autoPlayToggle = autoPlayToggle;
    this.autoPlayToggleVisibilityGroup = autoPlayToggleVisibilityGroup;
    this.constraintLayout = constraintLayout;
    this.guideSortGroup = guideSortGroup;
    this.guideSortOrder = guideSortOrder;
    this.guideSortOrderLabel = guideSortOrderLabel;
    this.guideUnavailableChannelsGroup = guideUnavailableChannelsGroup;
    this.hideUnavailableChannelsDescription = hideUnavailableChannelsDescription;
    this.hideUnavailableChannelsToggle = hideUnavailableChannelsToggle;
    this.manageStartupChannelVisibilityGroup = manageStartupChannelVisibilityGroup;
    this.selectedStartupChannel = selectedStartupChannel;
    this.startChannelDescription = startChannelDescription;
    this.startupChannelManage = startupChannelManage;
    this.startupChannelToggle = startupChannelToggle;
    this.startupChannelToggleVisibilityGroup = startupChannelToggleVisibilityGroup;
    this.topLine = topLine;
  }

  /**
   * Returns the root narrowed from the View type declared by ViewBinding, so callers get a
   * ScrollView without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static SettingsPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, with attach set to false; the
   * root is then added manually when attachToParent is true, so parent must be non-null in that
   * case because addView is called on it.
   */
  @NonNull
  public static SettingsPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind gives inflated and pre-existing hierarchies one shared lookup and failure
    // path.
    return bind(root);
  }

  /**
   * Resolves ids strictly in the order written; the first one not found ends the labeled block
   * with id still set to it, so only that id is reported even if later ones are missing too.
   */
  @NonNull
  public static SettingsPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if autoPlayDescription and autoPlayToggle are found but
      // autoPlayToggleVisibilityGroup is not, the break at that check leaves id equal to
      // R.id.autoPlayToggleVisibilityGroup, and the exception names that resource.
      id = R.id.autoPlayDescription;
      AppCompatTextView autoPlayDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayDescription == null) {
        break missingId;
      }

      id = R.id.autoPlayToggle;
      SwitchCompat autoPlayToggle = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayToggle == null) {
        break missingId;
      }

      id = R.id.autoPlayToggleVisibilityGroup;
      Group autoPlayToggleVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayToggleVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideSortGroup;
      Group guideSortGroup = ViewBindings.findChildViewById(rootView, id);
      if (guideSortGroup == null) {
        break missingId;
      }

      id = R.id.guideSortOrder;
      AppCompatTextView guideSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (guideSortOrder == null) {
        break missingId;
      }

      id = R.id.guideSortOrderLabel;
      AppCompatTextView guideSortOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (guideSortOrderLabel == null) {
        break missingId;
      }

      id = R.id.guideUnavailableChannelsGroup;
      Group guideUnavailableChannelsGroup = ViewBindings.findChildViewById(rootView, id);
      if (guideUnavailableChannelsGroup == null) {
        break missingId;
      }

      id = R.id.hideUnavailableChannelsDescription;
      AppCompatTextView hideUnavailableChannelsDescription = ViewBindings.findChildViewById(rootView, id);
      if (hideUnavailableChannelsDescription == null) {
        break missingId;
      }

      id = R.id.hideUnavailableChannelsToggle;
      SwitchCompat hideUnavailableChannelsToggle = ViewBindings.findChildViewById(rootView, id);
      if (hideUnavailableChannelsToggle == null) {
        break missingId;
      }

      id = R.id.manageStartupChannelVisibilityGroup;
      Group manageStartupChannelVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (manageStartupChannelVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.selectedStartupChannel;
      AppCompatTextView selectedStartupChannel = ViewBindings.findChildViewById(rootView, id);
      if (selectedStartupChannel == null) {
        break missingId;
      }

      id = R.id.startChannelDescription;
      AppCompatTextView startChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (startChannelDescription == null) {
        break missingId;
      }

      id = R.id.startupChannelManage;
      AppCompatTextView startupChannelManage = ViewBindings.findChildViewById(rootView, id);
      if (startupChannelManage == null) {
        break missingId;
      }

      id = R.id.startupChannelToggle;
      SwitchCompat startupChannelToggle = ViewBindings.findChildViewById(rootView, id);
      if (startupChannelToggle == null) {
        break missingId;
      }

      id = R.id.startupChannelToggleVisibilityGroup;
      Group startupChannelToggleVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (startupChannelToggleVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast of the root to
      // ScrollView happens here, after the children have been found.
      return new SettingsPreferencesBinding((ScrollView) rootView, autoPlayDescription,
          autoPlayToggle, autoPlayToggleVisibilityGroup, constraintLayout, guideSortGroup,
          guideSortOrder, guideSortOrderLabel, guideUnavailableChannelsGroup,
          hideUnavailableChannelsDescription, hideUnavailableChannelsToggle,
          manageStartupChannelVisibilityGroup, selectedStartupChannel, startChannelDescription,
          startupChannelManage, startupChannelToggle, startupChannelToggleVisibilityGroup,
          topLine);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means a required view is absent from the layout, not that an
    // argument was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
