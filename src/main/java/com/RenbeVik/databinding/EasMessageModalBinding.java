/*
 * Binds the EAS message modal layout, a ConstraintLayout root with a title, message text, icon, OK
 * button and scroll view. bind checks the five child ids in order and stops at the first one
 * missing. It reports that id's resource name in a NullPointerException. parentPanel is not looked
 * up; bind takes it from the root itself, so getRoot and parentPanel return the same view.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class EasMessageModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView easMessage;

  @NonNull
  public final AppCompatTextView easTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatButton okButton;

  /**
   * Same object as rootView, assigned in bind by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout parentPanel;

  @NonNull
  public final ScrollView scrollView;

  private EasMessageModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView easMessage, @NonNull AppCompatTextView easTitle,
      @NonNull ImageView icon, @NonNull AppCompatButton okButton,
      @NonNull ConstraintLayout parentPanel, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.easMessage = easMessage;
    this.easTitle = easTitle;
    this.icon = icon;
    this.okButton = okButton;
    this.parentPanel = parentPanel;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EasMessageModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasMessageModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the layout root is returned, then attaches by hand; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.eas_message_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasMessageModalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the error path can name the view that was missing. If both
    // icon and scrollView are absent, icon is reported, because the search stops there.
    missingId: {
      id = R.id.easMessage;
      AppCompatTextView easMessage = ViewBindings.findChildViewById(rootView, id);
      if (easMessage == null) {
        break missingId;
      }

      id = R.id.easTitle;
      AppCompatTextView easTitle = ViewBindings.findChildViewById(rootView, id);
      if (easTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // No lookup is made here: the panel is the root, so a root of the wrong type throws
      // ClassCastException instead of the missing-id error.
      ConstraintLayout parentPanel = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new EasMessageModalBinding((ConstraintLayout) rootView, easMessage, easTitle, icon,
          okButton, parentPanel, scrollView);
    }
    // The message uses the package:type/entry name, such as one ending in id/okButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
