/*
 * Image view that loads a picture through Glide into itself. It shows the default avatar while
 * loading and on failure, and crops the result to a circle.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;

/**
 * Round avatar picture.
 */
public class AvatarImage extends AppCompatImageView {

    public AvatarImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture at url cropped to a circle; the default avatar while it loads or when it
     * fails.
     */
    public void load(String url) {
        // The request is tied to the lifecycle Glide finds from the view's Context. into(this)
        // replaces any earlier request for this view, so a second load wins over a first.
        Glide.with(getContext())
                .load(url)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop()
                .into(this);
    }
}
