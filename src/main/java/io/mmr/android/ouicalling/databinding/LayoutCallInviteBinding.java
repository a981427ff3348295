/*
 * Wraps the call-invite layout, whose root is a FrameLayout, in a ViewBinding; both inflate
 * overloads inflate that layout and pass the root to bind, which casts and stores it.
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

public final class LayoutCallInviteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutCallInviteBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCallInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCallInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the root itself comes back; attaching is done by
        // hand after, and attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.layout_call_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCallInviteBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a FrameLayout throws ClassCastException here.
        return new LayoutCallInviteBinding((FrameLayout) rootView);
    }
}
