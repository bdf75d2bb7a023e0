/*
 * Wraps the views of the series_list_item layout so callers reach each child through a typed field
 * instead of looking it up by id. The inflate methods build the view tree from the layout and pass
 * its root to bind. bind finds the eight required children, throws if any is absent, and hands
 * them with the root to the private constructor. The binding then keeps these fixed references,
 * and getRoot returns the top view that must be placed in the hierarchy.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewCaption1;
import com.lanrofen.kite.KiteTextViewEyebrow;
import com.lanrofen.kite.KiteTextViewTitle3;

public final class SeriesListItemBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts it to ConstraintLayout, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KiteTextViewCaption1 airingDateAndDuration;

  @NonNull
  public final ProgressBar bookmarkProgressBar;

  @NonNull
  public final KiteTextViewBody episodeDescription;

  @NonNull
  public final KiteTextViewTitle3 episodeName;

  @NonNull
  public final KiteTextViewEyebrow eyebrow;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton moreOptions;

  @NonNull
  public final ImageView primaryIcon;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private SeriesListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull KiteTextViewCaption1 airingDateAndDuration,
      @NonNull ProgressBar bookmarkProgressBar, @NonNull KiteTextViewBody episodeDescription,
      @NonNull KiteTextViewTitle3 episodeName, @NonNull KiteTextViewEyebrow eyebrow,
      @NonNull Guideline guideline, @NonNull ImageButton moreOptions,
      @NonNull ImageView primaryIcon) {
    this.rootView = rootView;
    this.airingDateAndDuration = airingDateAndDuration;
    this.bookmarkProgressBar = bookmarkProgressBar;
    this.episodeDescription = episodeDescription;
    this.episodeName = episodeName;
    this.eyebrow = eyebrow;
    this.guideline = guideline;
    this.moreOptions = moreOptions;
    this.primaryIcon = primaryIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than the
    // parent, while the parent still supplies matching layout params; attaching by hand afterwards
    // keeps bind working on that root.
    View root = inflater.inflate(R.layout.series_list_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id, so the
    // code after it reports only the first missing view in lookup order.
    missingId: {
      id = R.id.airingDateAndDuration;
      KiteTextViewCaption1 airingDateAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (airingDateAndDuration == null) {
        break missingId;
      }

      id = R.id.bookmarkProgressBar;
      ProgressBar bookmarkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkProgressBar == null) {
        break missingId;
      }

      id = R.id.episodeDescription;
      KiteTextViewBody episodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (episodeDescription == null) {
        break missingId;
      }

      // The field episodeName is found by the resource id episode_name, which is spelled
      // differently from the field.
      id = R.id.episode_name;
      KiteTextViewTitle3 episodeName = ViewBindings.findChildViewById(rootView, id);
      if (episodeName == null) {
        break missingId;
      }

      id = R.id.eyebrow;
      KiteTextViewEyebrow eyebrow = ViewBindings.findChildViewById(rootView, id);
      if (eyebrow == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      ImageButton moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.primaryIcon;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      return new SeriesListItemBinding((ConstraintLayout) rootView, airingDateAndDuration,
          bookmarkProgressBar, episodeDescription, episodeName, eyebrow, guideline, moreOptions,
          primaryIcon);
    }
    // getResourceName turns the int id into its full resource name, so a missing eyebrow gives a
    // message ending in id/eyebrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
