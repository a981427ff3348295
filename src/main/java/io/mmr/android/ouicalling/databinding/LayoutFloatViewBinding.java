/*
 * Binds the floating call window layout: inflates layout_float_view or takes an existing root,
 * looks up five child views by id, and exposes them as final fields beside the FrameLayout root.
 * Both inflate overloads funnel into bind, which either returns a binding with every child found
 * or throws, so a returned binding never holds a null child.
 */
package io.mmr.android.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.livekit.android.renderer.TextureViewRenderer;
import io.mmr.android.ouicalling.R;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.InterceptLinearLayout;

public final class LayoutFloatViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AvatarImage sAvatar;

    @NonNull
    public final TextView sTips;

    @NonNull
    public final InterceptLinearLayout shrink;

    @NonNull
    public final TextureViewRenderer shrinkRemoteSpeakerVideoView;

    @NonNull
    public final LinearLayout waiting;

    private LayoutFloatViewBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage sAvatar,
            @NonNull TextView sTips, @NonNull InterceptLinearLayout shrink,
            @NonNull TextureViewRenderer shrinkRemoteSpeakerVideoView,
            @NonNull LinearLayout waiting) {
        this.rootView = rootView;
        this.sAvatar = sAvatar;
        this.sTips = sTips;
        this.shrink = shrink;
        this.shrinkRemoteSpeakerVideoView = shrinkRemoteSpeakerVideoView;
        this.waiting = waiting;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root itself is returned; a true attachToParent with a null
        // parent fails in addView.
        View root = inflater.inflate(R.layout.layout_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFloatViewBinding bind(@NonNull View rootView) {
        // id holds the first child view id that could not be found, for the error message.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the absent view and
        // control falls through to the throw below; only when all five lookups succeed does the
        // return skip it.
        missingId: {
            id = R.id.sAvatar;
            // findChildViewById searches the root's descendants for the id; a null result means
            // this view is absent from the inflated layout.
            AvatarImage sAvatar = ViewBindings.findChildViewById(rootView, id);
            if (sAvatar == null) {
                break missingId;
            }

            id = R.id.sTips;
            TextView sTips = ViewBindings.findChildViewById(rootView, id);
            if (sTips == null) {
                break missingId;
            }

            id = R.id.shrink;
            InterceptLinearLayout shrink = ViewBindings.findChildViewById(rootView, id);
            if (shrink == null) {
                break missingId;
            }

            id = R.id.shrinkRemoteSpeakerVideoView;
            TextureViewRenderer shrinkRemoteSpeakerVideoView = ViewBindings.findChildViewById(rootView, id);
            if (shrinkRemoteSpeakerVideoView == null) {
                break missingId;
            }

            id = R.id.waiting;
            LinearLayout waiting = ViewBindings.findChildViewById(rootView, id);
            if (waiting == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of any other type throws
            // ClassCastException here rather than the missing-view error.
            return new LayoutFloatViewBinding((FrameLayout) rootView, sAvatar, sTips, shrink,
                    shrinkRemoteSpeakerVideoView, waiting);
        }
        // Turns the numeric id into its resource name, of the form package:id/entry, so if waiting
        // was the one not found the message ends in id/waiting instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
