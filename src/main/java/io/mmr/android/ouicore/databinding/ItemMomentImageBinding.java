/*
 * Binds the item_moment_image layout, whose root is a FrameLayout holding one
 * RoundedSquareImageView, and fails fast with a NullPointerException naming iv_moment_image when
 * that view is absent.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.RoundedSquareImageView;

/**
 * 动态图片项
 */
public final class ItemMomentImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundedSquareImageView ivMomentImage;

    private ItemMomentImageBinding(@NonNull FrameLayout rootView,
            @NonNull RoundedSquareImageView ivMomentImage) {
        this.rootView = rootView;
        this.ivMomentImage = ivMomentImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attaching happens through addView below, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_moment_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentImageBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break out of this block can only mean iv_moment_image was
        // missing, and id still holds it for the message.
        missingId: {
            id = R.id.iv_moment_image;
            RoundedSquareImageView ivMomentImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMomentImage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the given view is not a FrameLayout.
            return new ItemMomentImageBinding((FrameLayout) rootView, ivMomentImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
