/*
 * Wraps the group avatar layout, a RelativeLayout root with one required ImageView child, so
 * callers reach that image through a field instead of a lookup. Both inflate overloads end in
 * bind, which checks that the child exists before the private constructor runs. getRoot returns
 * the RelativeLayout so it can be added to a view tree.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class LayoutGroupAvatarViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView generateGroupAvatar;

    private LayoutGroupAvatarViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView generateGroupAvatar) {
        this.rootView = rootView;
        this.generateGroupAvatar = generateGroupAvatar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGroupAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and no attach leaves the root detached, with no parent to supply
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGroupAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_group_avatar_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGroupAvatarViewBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.generate_group_avatar;
            ImageView generateGroupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (generateGroupAvatar == null) {
                break missingId;
            }

            return new LayoutGroupAvatarViewBinding((RelativeLayout) rootView, generateGroupAvatar);
        }
        // Reached only through the break, so id holds the image id; getResourceName turns it into
        // a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
