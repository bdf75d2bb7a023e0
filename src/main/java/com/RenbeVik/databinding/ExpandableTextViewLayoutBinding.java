/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, so that
 * parent, not a new view, becomes the binding's root. inflate adds the layout's views under
 * parent, then bind finds the expandable text and its button below it. bind throws, naming the id,
 * if either view is absent.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.ExpandableTextView;

public final class ExpandableTextViewLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ExpandableTextView expandableText;

    @NonNull
    public final Button showMoreButton;

    private ExpandableTextViewLayoutBinding(@NonNull View rootView,
            @NonNull ExpandableTextView expandableText, @NonNull Button showMoreButton) {
        this.rootView = rootView;
        this.expandableText = expandableText;
        this.showMoreButton = showMoreButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableTextViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked before inflating, because the layout is added directly into parent and bind then
        // uses parent as its root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to the given parent, so they end up under
        // parent and the returned view is not needed.
        inflater.inflate(R.layout.expandable_text_view_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ExpandableTextViewLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Only two lookups are made. A missing expandableText is reported without trying
        // showMoreButton.
        missingId: {
            id = R.id.expandableText;
            ExpandableTextView expandableText = ViewBindings.findChildViewById(rootView, id);
            if (expandableText == null) {
                break missingId;
            }

            id = R.id.showMoreButton;
            Button showMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (showMoreButton == null) {
                break missingId;
            }

            // rootView is kept as given, so getRoot returns the parent that was passed to inflate.
            return new ExpandableTextViewLayoutBinding(rootView, expandableText, showMoreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
