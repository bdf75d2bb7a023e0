/*
 * Binds the fragment_rdvr_menu layout, a LinearLayout root holding a tab layout and a view pager,
 * to typed public fields. inflate builds the view hierarchy and hands it to bind. bind finds both
 * children by id and either returns a complete binding or throws, naming the first absent id.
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
import androidx.viewpager.widget.ViewPager;

import com.RenbeVik.R;
import com.quaradex.android.util.CustomTypefaceTabLayout;

public final class FragmentRdvrMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentRdvrMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvrMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvrMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps parent-derived layout params while
    // attaching only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rdvr_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvrMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // tabLayout is checked first, so if both views are missing the exception names tabLayout.
      id = R.id.tabLayout;
      CustomTypefaceTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentRdvrMenuBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // Only reached by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
