/*
 * Wraps the layout_at_one_px layout, whose root is a FrameLayout, without any child view fields.
 * Both inflate overloads end in bind, which only checks and casts the root.
 */
package io.mmr.android.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicalling.R;

public final class LayoutAtOnePxBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private LayoutAtOnePxBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAtOnePxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAtOnePxBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does it, so bind always gets the layout's own
        // root.
        View root = inflater.inflate(R.layout.layout_at_one_px, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAtOnePxBinding bind(@NonNull View rootView) {
        // No child lookup runs here to fail on a null root, so the null check throws
        // NullPointerException with the parameter name as its message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than FrameLayout fails this cast with ClassCastException.
        return new LayoutAtOnePxBinding((FrameLayout) rootView);
    }
}
