/*
 * Binds the rdvr2_scheduled_row layout, whose root is a ScheduledRecRow, to typed fields for its
 * background, texts, TimeTextViews, images, DeleteCheckBox and an optional nested
 * network-attribution binding. inflate creates the row and defers to bind, and bind can also be
 * called on a row inflated elsewhere. Eight children are required, and bind throws for the first
 * one absent. Only the network attribution may be missing, in which case its field is null instead
 * of an error.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.rdvr2.ScheduledRecRow;
import com.quaradex.android.ui.utils.DeleteCheckBox;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;

public final class Rdvr2ScheduledRowBinding implements ViewBinding {
  @NonNull
  private final ScheduledRecRow rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView conflictInstructions;

  @NonNull
  public final DeleteCheckBox deleteCheckBox;

  /**
   * Null when the bound row has no networkAttribution child, so callers must null-check it before
   * reaching its views. When it is present, it is a separate binding over that child's own views.
   */
  @Nullable
  public final Rdvr2NetworkAttributionBinding networkAttribution;

  @NonNull
  public final TimeTextView recordingDate;

  @NonNull
  public final TimeTextView sectionHeader;

  @NonNull
  public final ImageView showBlocked;

  @NonNull
  public final UrlImageView showCard;

  @NonNull
  public final TextView title;

  private Rdvr2ScheduledRowBinding(@NonNull ScheduledRecRow rootView,
      @NonNull LinearLayout background, @NonNull TextView conflictInstructions,
      @NonNull DeleteCheckBox deleteCheckBox,
      @Nullable Rdvr2NetworkAttributionBinding networkAttribution,
      @NonNull TimeTextView recordingDate, @NonNull TimeTextView sectionHeader,
      @NonNull ImageView showBlocked, @NonNull UrlImageView showCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.conflictInstructions = conflictInstructions;
    this.deleteCheckBox = deleteCheckBox;
    this.networkAttribution = networkAttribution;
    this.recordingDate = recordingDate;
    this.sectionHeader = sectionHeader;
    this.showBlocked = showBlocked;
    this.showCard = showCard;
    this.title = title;
  }

  @Override
  @NonNull
  public ScheduledRecRow getRoot() {
    // Returned as a ScheduledRecRow, so callers get the row type without casting.
    return rootView;
  }

  @NonNull
  public static Rdvr2ScheduledRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2ScheduledRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.rdvr2_scheduled_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2ScheduledRowBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by id.
    int id;
    // A break from any required lookup below leaves id naming the view that failed, and the
    // exception after the block reports that one view. The lookups run in field order, so
    // reordering them changes which id is reported when several views are missing.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.conflictInstructions;
      TextView conflictInstructions = ViewBindings.findChildViewById(rootView, id);
      if (conflictInstructions == null) {
        break missingId;
      }

      id = R.id.deleteCheckBox;
      DeleteCheckBox deleteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteCheckBox == null) {
        break missingId;
      }

      // This lookup never breaks out, because the view is optional. The id assigned here is
      // overwritten by the next lookup before any break can report it. If the nested bind finds
      // one of its own children missing, it throws its own exception from inside this block.
      id = R.id.networkAttribution;
      View networkAttribution = ViewBindings.findChildViewById(rootView, id);
      Rdvr2NetworkAttributionBinding networkAttributionBinding;
      if (networkAttribution != null) {
        networkAttributionBinding = Rdvr2NetworkAttributionBinding.bind(networkAttribution);
      } else {
        networkAttributionBinding = null;
      }

      id = R.id.recordingDate;
      TimeTextView recordingDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingDate == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      TimeTextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.showBlocked;
      ImageView showBlocked = ViewBindings.findChildViewById(rootView, id);
      if (showBlocked == null) {
        break missingId;
      }

      id = R.id.showCard;
      UrlImageView showCard = ViewBindings.findChildViewById(rootView, id);
      if (showCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the row root is a ScheduledRecRow. A root of another type fails with a
      // ClassCastException, not the missing-view message.
      return new Rdvr2ScheduledRowBinding((ScheduledRecRow) rootView, background,
          conflictInstructions, deleteCheckBox, networkAttributionBinding, recordingDate,
          sectionHeader, showBlocked, showCard, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
