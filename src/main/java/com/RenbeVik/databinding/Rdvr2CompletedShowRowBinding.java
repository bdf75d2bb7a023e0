/*
 * Maps the completed-show row layout onto final, typed view fields. An inflate overload creates
 * the row and hands its root to bind. Bind looks up the delete box, date, blocked icon, card and
 * title as required children, and treats network attribution as optional. Binding either returns a
 * complete instance or throws a NullPointerException that names the first required view it could
 * not find, so no half-filled binding escapes.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.rdvr2.CompletedRecRowShow;
import com.quaradex.android.ui.utils.HierarchicalCheckBox;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;

public final class Rdvr2CompletedShowRowBinding implements ViewBinding {
  @NonNull
  private final CompletedRecRowShow rootView;

  @NonNull
  public final HierarchicalCheckBox delete;

  /**
   * Null when this row variant has no networkAttribution view. When present, it is bound through
   * that layout's own bind, so its children are checked there.
   */
  @Nullable
  public final Rdvr2NetworkAttributionBinding networkAttribution;

  @NonNull
  public final TimeTextView recordingDate;

  @NonNull
  public final ImageView showBlocked;

  @NonNull
  public final UrlImageView showCard;

  @NonNull
  public final TextView title;

  private Rdvr2CompletedShowRowBinding(@NonNull CompletedRecRowShow rootView,
      @NonNull HierarchicalCheckBox delete,
      @Nullable Rdvr2NetworkAttributionBinding networkAttribution,
      @NonNull TimeTextView recordingDate, @NonNull ImageView showBlocked,
      @NonNull UrlImageView showCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.delete = delete;
    this.networkAttribution = networkAttribution;
    this.recordingDate = recordingDate;
    this.showBlocked = showBlocked;
    this.showCard = showCard;
    this.title = title;
  }

  @Override
  @NonNull
  public CompletedRecRowShow getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2CompletedShowRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false yields a detached row that the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2CompletedShowRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated detached so that bind receives the row root itself. Attaching is
    // handled separately in the next step.
    View root = inflater.inflate(R.layout.rdvr2_completed_show_row, parent, false);
    // This path requires a non-null parent, because addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2CompletedShowRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that fails breaks out of this block with id still holding the id just searched for.
    // The code after the block uses it to build the error message.
    missingId: {
      id = R.id.delete;
      HierarchicalCheckBox delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // This is optional: absence is not an error, and the following recordingDate lookup resets
      // id. A found view can still make the nested bind throw.
      id = R.id.networkAttribution;
      View networkAttribution = ViewBindings.findChildViewById(rootView, id);
      Rdvr2NetworkAttributionBinding binding_networkAttribution;
      if (networkAttribution != null) {
        binding_networkAttribution = Rdvr2NetworkAttributionBinding.bind(networkAttribution);
      } else {
        binding_networkAttribution = null;
      }

      id = R.id.recordingDate;
      TimeTextView recordingDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingDate == null) {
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

      // The root must be a CompletedRecRowShow, or this cast throws ClassCastException.
      return new Rdvr2CompletedShowRowBinding((CompletedRecRowShow) rootView, delete,
          binding_networkAttribution, recordingDate, showBlocked, showCard, title);
    }
    // Only a break reaches this point. The resource name makes the failing id readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
