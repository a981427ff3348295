/*
 * Binds the emoji panel layout, a LinearLayout root holding a TabLayout and a ViewPager2, and
 * exposes both as final fields. Both inflate overloads inflate the layout and then call bind, so
 * every route runs the same checks. bind reaches the private constructor only after both children
 * are found; if either is absent it throws instead of returning a partial binding.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.openim.android.ouicore.R;

public final class LayoutEmojiPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout emojiIndicator;

    @NonNull
    public final ViewPager2 emojiPager;

    private LayoutEmojiPanelBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout emojiIndicator, @NonNull ViewPager2 emojiPager) {
        this.rootView = rootView;
        this.emojiIndicator = emojiIndicator;
        this.emojiPager = emojiPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can build layout params for the root. The view
        // joins parent through the addView below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_emoji_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiPanelBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The indicator is looked up before the pager, so when both are absent the exception
            // names emoji_indicator.
            id = R.id.emoji_indicator;
            TabLayout emojiIndicator = ViewBindings.findChildViewById(rootView, id);
            if (emojiIndicator == null) {
                break missingId;
            }

            id = R.id.emoji_pager;
            ViewPager2 emojiPager = ViewBindings.findChildViewById(rootView, id);
            if (emojiPager == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutEmojiPanelBinding((LinearLayout) rootView, emojiIndicator,
                    emojiPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
