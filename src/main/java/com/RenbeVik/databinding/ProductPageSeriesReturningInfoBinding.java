/*
 * Builds and holds the views of the returning-info layout. Both inflate overloads create the view
 * tree from R.layout.product_page_series_returning_info and pass its root to bind. bind looks up
 * the episode name, description and progress views by id and stores them in final fields. Lookups
 * run in a fixed order, and the first one that returns null ends the search and throws. A finished
 * binding therefore never holds a null child. The root is stored twice, as rootView and as
 * returningUserLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewTitle3;
import com.quaradex.android.ui.utils.ExpandableTextViewLayout;

public final class ProductPageSeriesReturningInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KiteTextViewTitle3 episodeName;

  @NonNull
  public final ExpandableTextViewLayout preferredEpisodeDescription;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout returningUserLayout;

  private ProductPageSeriesReturningInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull KiteTextViewTitle3 episodeName,
      @NonNull ExpandableTextViewLayout preferredEpisodeDescription,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout returningUserLayout) {
    this.rootView = rootView;
    this.episodeName = episodeName;
    this.preferredEpisodeDescription = preferredEpisodeDescription;
    this.progress = progress;
    this.returningUserLayout = returningUserLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageSeriesReturningInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPageSeriesReturningInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater uses parent only to build layout params.
    // Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.product_page_series_returning_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPageSeriesReturningInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // For example, if episodeName is found but the description is not, id still equals
      // R.id.preferredEpisodeDescription when the break runs, and that name goes into the message.
      id = R.id.episodeName;
      KiteTextViewTitle3 episodeName = ViewBindings.findChildViewById(rootView, id);
      if (episodeName == null) {
        break missingId;
      }

      id = R.id.preferredEpisodeDescription;
      ExpandableTextViewLayout preferredEpisodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (preferredEpisodeDescription == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // returningUserLayout is the root itself, not a child lookup, so this field and getRoot()
      // return the same object. The cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout returningUserLayout = (ConstraintLayout) rootView;

      return new ProductPageSeriesReturningInfoBinding((ConstraintLayout) rootView, episodeName,
          preferredEpisodeDescription, progress, returningUserLayout);
    }
    // This is reached only through a break. getResourceName turns the int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
