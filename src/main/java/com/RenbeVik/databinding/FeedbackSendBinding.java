/*
 * Wraps a layout that is a single ImageView, so binding needs no id lookups. The root itself
 * serves as the binding's root and as its one named view, and inflate only creates that view and
 * optionally attaches it before bind wraps it.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;

public final class FeedbackSendBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView feedbackSendIcon;

    private FeedbackSendBinding(@NonNull ImageView rootView, @NonNull ImageView feedbackSendIcon) {
        this.rootView = rootView;
        this.feedbackSendIcon = feedbackSendIcon;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackSendBinding bind(@NonNull View rootView) {
        // This explicit check stands in for the missing-view error that the id-searching bindings
        // use, since there is nothing to search here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The icon is the root itself, so feedbackSendIcon and getRoot return the same object. A
        // root that is not an ImageView fails here with a ClassCastException.
        ImageView feedbackSendIcon = (ImageView) rootView;

        return new FeedbackSendBinding((ImageView) rootView, feedbackSendIcon);
    }
}
