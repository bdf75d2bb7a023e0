/*
 * Binds a row showing an action title, an eyebrow label, an icon, and caption texts for language,
 * network and rating, plus two caption-typed dividers. The inflate overloads build the view tree
 * and defer to bind. bind looks up eight child ids in a fixed order, reuses the root
 * ConstraintLayout as rootLayout, and then constructs the holder. Any absent child stops binding
 * with a NullPointerException naming the first missing id, and a root of another type throws
 * ClassCastException.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewCaption1;
import com.lanrofen.kite.KiteTextViewEyebrow;
import com.lanrofen.kite.KiteTextViewTitle2;

public final class MoreWaysToWatchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KiteTextViewTitle2 actionTitle;

  /**
   * Both dividers have the same caption text type as the language, network and rating texts, so
   * they can be given text the same way.
   */
  @NonNull
  public final KiteTextViewCaption1 divider;

  @NonNull
  public final KiteTextViewCaption1 divider2;

  @NonNull
  public final KiteTextViewCaption1 languageText;

  @NonNull
  public final KiteTextViewEyebrow moreWaysToWatchEyebrow;

  @NonNull
  public final KiteTextViewCaption1 networkText;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final KiteTextViewCaption1 ratingText;

  /**
   * Same object as rootView: bind assigns the root itself rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Receives the root twice, once as rootView and once as rootLayout. Both arguments come from the
   * same cast in bind.
   */
  private MoreWaysToWatchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull KiteTextViewTitle2 actionTitle, @NonNull KiteTextViewCaption1 divider,
      @NonNull KiteTextViewCaption1 divider2, @NonNull KiteTextViewCaption1 languageText,
      @NonNull KiteTextViewEyebrow moreWaysToWatchEyebrow,
      @NonNull KiteTextViewCaption1 networkText, @NonNull ImageView primaryIcon,
      @NonNull KiteTextViewCaption1 ratingText, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.divider = divider;
    this.divider2 = divider2;
    this.languageText = languageText;
    this.moreWaysToWatchEyebrow = moreWaysToWatchEyebrow;
    this.networkText = networkText;
    this.primaryIcon = primaryIcon;
    this.ratingText = ratingText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreWaysToWatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreWaysToWatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only supplies layout params. The explicit
    // addView below runs only for attachToParent true, and then parent must not be null.
    View root = inflater.inflate(R.layout.more_ways_to_watch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreWaysToWatchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search so that, on a break, it names the failing view. For
    // example, if networkText is the first absent view, the five lookups before it succeed and the
    // message ends with id/networkText.
    missingId: {
      id = R.id.actionTitle;
      KiteTextViewTitle2 actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      KiteTextViewCaption1 divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      KiteTextViewCaption1 divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.languageText;
      KiteTextViewCaption1 languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.moreWaysToWatchEyebrow;
      KiteTextViewEyebrow moreWaysToWatchEyebrow = ViewBindings.findChildViewById(rootView, id);
      if (moreWaysToWatchEyebrow == null) {
        break missingId;
      }

      id = R.id.networkText;
      KiteTextViewCaption1 networkText = ViewBindings.findChildViewById(rootView, id);
      if (networkText == null) {
        break missingId;
      }

      // The icon is typed as a plain ImageView, unlike the styled text views around it.
      id = R.id.primaryIcon;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = R.id.ratingText;
      KiteTextViewCaption1 ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // The root itself is used, so this step sets no id and has no null check. The cast fails
      // with ClassCastException if the root is another type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new MoreWaysToWatchItemBinding((ConstraintLayout) rootView, actionTitle, divider,
          divider2, languageText, moreWaysToWatchEyebrow, networkText, primaryIcon, ratingText,
          rootLayout);
    }
    // The resource name comes from the last id assigned, which is always the lookup that broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
