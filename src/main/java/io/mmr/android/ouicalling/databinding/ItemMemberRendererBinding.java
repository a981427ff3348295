/*
 * Gives typed access to the item_member_renderer layout: a root RelativeLayout holding an avatar
 * widget, its avatarRl container, a micOn image, a name text and a TextureViewRenderer. Both
 * inflate overloads route through bind, which resolves all five children once. If any child is
 * missing, bind throws instead of returning a partly filled holder.
 */
package io.mmr.android.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.livekit.android.renderer.TextureViewRenderer;
import io.mmr.android.ouicalling.R;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public final class ItemMemberRendererBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final UserAvatarWidget avatar;

    @NonNull
    public final RelativeLayout avatarRl;

    @NonNull
    public final ImageView micOn;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextureViewRenderer remoteSpeakerVideoView;

    private ItemMemberRendererBinding(@NonNull RelativeLayout rootView,
        @NonNull UserAvatarWidget avatar, @NonNull RelativeLayout avatarRl, @NonNull ImageView micOn,
        @NonNull TextView name, @NonNull TextureViewRenderer remoteSpeakerVideoView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarRl = avatarRl;
        this.micOn = micOn;
        this.name = name;
        this.remoteSpeakerVideoView = remoteSpeakerVideoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberRendererBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMemberRendererBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so the inflated root itself is what bind receives.
        View root = inflater.inflate(R.layout.item_member_renderer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMemberRendererBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Views are checked in a fixed order, and the first null leaves the block. id then holds
        // that view's id. For example, if avatar and avatarRl exist but micOn does not, id is
        // R.id.micOn when the exception is built.
        missingId: {
            id = R.id.avatar;
            // findChildViewById returns null when no descendant has the id. If a view with the id
            // exists but has another type, the assignment fails with ClassCastException instead.
            UserAvatarWidget avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatarRl;
            RelativeLayout avatarRl = ViewBindings.findChildViewById(rootView, id);
            if (avatarRl == null) {
                break missingId;
            }

            id = R.id.micOn;
            ImageView micOn = ViewBindings.findChildViewById(rootView, id);
            if (micOn == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.remoteSpeakerVideoView;
            TextureViewRenderer remoteSpeakerVideoView = ViewBindings.findChildViewById(rootView, id);
            if (remoteSpeakerVideoView == null) {
                break missingId;
            }

            // This is reached only after all five lookups succeed. The root must be a
            // RelativeLayout, or the cast throws.
            return new ItemMemberRendererBinding((RelativeLayout) rootView, avatar, avatarRl, micOn,
                name, remoteSpeakerVideoView);
        }
        // getResourceName turns the failing integer id into its package:type/entry name, so the
        // exception message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
