/*
 * Binds a scheduled-recordings list item layout to typed view references. inflate builds
 * R.layout.cdvr_scheduled_recordings_item and passes the root to bind. bind finds six required
 * children by id and hands them, with the root cast to LinearLayout, to the private constructor.
 * Unlike the other item bindings, no field here aliases the root. A missing child stops bind with
 * an exception naming that child.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class CdvrScheduledRecordingsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AppCompatTextView scheduledDate;

  @NonNull
  public final AppCompatImageView scheduledOptions;

  @NonNull
  public final AppCompatTextView scheduledTime;

  @NonNull
  public final AppCompatTextView scheduledTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Typed as LinearLayout, so getRoot returns that type and bind requires the layout root to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  private CdvrScheduledRecordingsItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull AppCompatTextView scheduledDate,
      @NonNull AppCompatImageView scheduledOptions, @NonNull AppCompatTextView scheduledTime,
      @NonNull AppCompatTextView scheduledTitle, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.scheduledDate = scheduledDate;
    this.scheduledOptions = scheduledOptions;
    this.scheduledTime = scheduledTime;
    this.scheduledTitle = scheduledTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdvrScheduledRecordingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CdvrScheduledRecordingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's root rather than the
    // parent. Passing the parent still gives the root matching layout params.
    View root = inflater.inflate(R.layout.cdvr_scheduled_recordings_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdvrScheduledRecordingsItemBinding bind(@NonNull View rootView) {
    // Each required view's id is kept in "id" so a missing one can be named in the exception.
    int id;
    // Each failed lookup jumps past the return to the exception code, leaving id on the view that
    // was missing.
    missingId: {
      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.scheduledDate;
      AppCompatTextView scheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDate == null) {
        break missingId;
      }

      id = R.id.scheduledOptions;
      AppCompatImageView scheduledOptions = ViewBindings.findChildViewById(rootView, id);
      if (scheduledOptions == null) {
        break missingId;
      }

      id = R.id.scheduledTime;
      AppCompatTextView scheduledTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTime == null) {
        break missingId;
      }

      id = R.id.scheduledTitle;
      AppCompatTextView scheduledTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTitle == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups pass. A root that is not a LinearLayout
      // then fails with ClassCastException rather than the missing-view message.
      return new CdvrScheduledRecordingsItemBinding((LinearLayout) rootView, mainLayout,
          scheduledDate, scheduledOptions, scheduledTime, scheduledTitle, titleLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    // Because lookups run in field order, mainLayout is reported first if several views are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
