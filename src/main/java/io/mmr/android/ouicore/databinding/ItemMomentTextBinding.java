/*
 * Binds the item_moment_text layout, a LinearLayout root with text views, image views, nested
 * LinearLayouts and two RecyclerViews, to typed final fields. Both inflate methods end in bind.
 * bind resolves each child by id in a fixed order and throws a NullPointerException naming the
 * first missing one; otherwise it passes them all to the private constructor. The lookups match
 * ItemMomentImageTextBinding except that image_grid is neither looked up nor exposed, so a root
 * bound here gives no access to such a view.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.RoundedAvatarView;

/**
 * 动态纯文字类型项
 */
public final class ItemMomentTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomActions;

    @NonNull
    public final LinearLayout btnComment;

    @NonNull
    public final LinearLayout btnLike;

    @NonNull
    public final ImageView btnMenu;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final RecyclerView commentRecycler;

    @NonNull
    public final RoundedAvatarView ivAvatar;

    @NonNull
    public final ImageView ivComment;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final LinearLayout likeUsersContainer;

    @NonNull
    public final RecyclerView likeUsersRecycler;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvPublishTime;

    @NonNull
    public final TextView tvUserName;

    private ItemMomentTextBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomActions, @NonNull LinearLayout btnComment,
            @NonNull LinearLayout btnLike, @NonNull ImageView btnMenu,
            @NonNull LinearLayout commentContainer, @NonNull RecyclerView commentRecycler,
            @NonNull RoundedAvatarView ivAvatar, @NonNull ImageView ivComment,
            @NonNull ImageView ivLike, @NonNull LinearLayout likeUsersContainer,
            @NonNull RecyclerView likeUsersRecycler, @NonNull TextView tvCommentCount,
            @NonNull TextView tvContent, @NonNull TextView tvLikeCount,
            @NonNull TextView tvLocation, @NonNull TextView tvPublishTime,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.bottomActions = bottomActions;
        this.btnComment = btnComment;
        this.btnLike = btnLike;
        this.btnMenu = btnMenu;
        this.commentContainer = commentContainer;
        this.commentRecycler = commentRecycler;
        this.ivAvatar = ivAvatar;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.likeUsersContainer = likeUsersContainer;
        this.likeUsersRecycler = likeUsersRecycler;
        this.tvCommentCount = tvCommentCount;
        this.tvContent = tvContent;
        this.tvLikeCount = tvLikeCount;
        this.tvLocation = tvLocation;
        this.tvPublishTime = tvPublishTime;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left false because inflating with it would return the parent rather than
        // the item root. The addView below attaches it instead, so bind still receives the item
        // root.
        View root = inflater.inflate(R.layout.item_moment_text, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so passing null with attachToParent true throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentTextBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, once a lookup breaks out, it names the view that was
        // not found.
        int id;
        // The first null lookup ends the block, so only one missing id is ever reported. For
        // example, with both btn_menu and tv_location absent, btn_menu is named because it is
        // checked first.
        missingId: {
            id = R.id.bottom_actions;
            // findChildViewById looks below the root, not at the root itself, and gives null when
            // the id is not found. A view of another class under the id fails the inferred cast
            // with ClassCastException instead.
            LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
            if (bottomActions == null) {
                break missingId;
            }

            id = R.id.btn_comment;
            LinearLayout btnComment = ViewBindings.findChildViewById(rootView, id);
            if (btnComment == null) {
                break missingId;
            }

            id = R.id.btn_like;
            LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
            if (btnLike == null) {
                break missingId;
            }

            id = R.id.btn_menu;
            ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.comment_container;
            LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
            if (commentContainer == null) {
                break missingId;
            }

            id = R.id.comment_recycler;
            RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
            if (commentRecycler == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            // Requires the layout to use RoundedAvatarView for iv_avatar; a plain ImageView there
            // would fail the cast rather than report a missing id.
            RoundedAvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_comment;
            ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
            if (ivComment == null) {
                break missingId;
            }

            id = R.id.iv_like;
            ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.like_users_container;
            LinearLayout likeUsersContainer = ViewBindings.findChildViewById(rootView, id);
            if (likeUsersContainer == null) {
                break missingId;
            }

            id = R.id.like_users_recycler;
            RecyclerView likeUsersRecycler = ViewBindings.findChildViewById(rootView, id);
            if (likeUsersRecycler == null) {
                break missingId;
            }

            id = R.id.tv_comment_count;
            TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCount == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_like_count;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_publish_time;
            TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPublishTime == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Argument order must match the constructor, since many parameters share a type and a
            // swap would still compile. The cast requires the root to be a LinearLayout.
            return new ItemMomentTextBinding((LinearLayout) rootView, bottomActions, btnComment,
                    btnLike, btnMenu, commentContainer, commentRecycler, ivAvatar, ivComment, ivLike,
                    likeUsersContainer, likeUsersRecycler, tvCommentCount, tvContent, tvLikeCount,
                    tvLocation, tvPublishTime, tvUserName);
        }
        // getResourceName gives the id in package:type/entry form, which makes the failure message
        // name the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it reaches callers of both inflate methods without any throws clause, and
        // flags a layout that lacks a view this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
