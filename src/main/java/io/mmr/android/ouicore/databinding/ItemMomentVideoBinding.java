/*
 * Holds typed references to the views of the item_moment_video layout, so callers can reach each
 * child without repeated lookups. Both inflate overloads inflate that layout and pass the
 * resulting root to bind. bind can also be called directly on a root that was inflated elsewhere.
 * bind looks up twenty child IDs under the root in a fixed order. It then either builds an
 * instance through the private constructor or throws a NullPointerException naming the first ID it
 * could not find.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * 视频动态帖子项ViewBinding类
 */
public final class ItemMomentVideoBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed only through getRoot. bind casts it to LinearLayout, so a
   * root of any other type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is non-null on any existing instance, because bind throws instead of
   * constructing when a lookup returns null.
   */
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
  public final ImageView playIcon;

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

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Private, so bind is the only way to create an instance. Each argument is stored unchanged, and
   * the order must match the call at the end of bind: several neighbouring parameters share a
   * type, so a swap would still compile.
   */
  private ItemMomentVideoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomActions,
      @NonNull LinearLayout btnComment, @NonNull LinearLayout btnLike, @NonNull ImageView btnMenu,
      @NonNull LinearLayout commentContainer, @NonNull RecyclerView commentRecycler,
      @NonNull RoundedAvatarView ivAvatar, @NonNull ImageView ivComment, @NonNull ImageView ivLike,
      @NonNull LinearLayout likeUsersContainer, @NonNull RecyclerView likeUsersRecycler,
      @NonNull ImageView playIcon, @NonNull TextView tvCommentCount, @NonNull TextView tvContent,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLocation, @NonNull TextView tvPublishTime,
      @NonNull TextView tvUserName, @NonNull FrameLayout videoContainer,
      @NonNull ImageView videoThumbnail) {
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
    this.playIcon = playIcon;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvLocation = tvLocation;
    this.tvPublishTime = tvPublishTime;
    this.tvUserName = tvUserName;
    this.videoContainer = videoContainer;
    this.videoThumbnail = videoThumbnail;
  }

  /**
   * Returns the same view that was given to bind, which is the layout's own root and never the
   * parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy.
   * With a null parent, the layout_ attributes on the root element are not turned into layout
   * params.
   */
  @NonNull
  public static ItemMomentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root's layout params are built for it. Attach is
   * always false, because LayoutInflater with attach true returns the parent instead of the layout
   * root, and bind would then search the wrong view. Attaching happens afterwards through addView,
   * so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemMomentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so when a break leaves this block, id still holds the
    // first absent ID. For example, if bottom_actions and btn_comment exist but btn_like does not,
    // id is R.id.btn_like at the break. Every later step is skipped, and only btn_like is reported
    // even if later IDs are missing too.
    missingId: {
      id = R.id.bottom_actions;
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

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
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

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new ItemMomentVideoBinding((LinearLayout) rootView, bottomActions, btnComment, btnLike,
          btnMenu, commentContainer, commentRecycler, ivAvatar, ivComment, ivLike,
          likeUsersContainer, likeUsersRecycler, playIcon, tvCommentCount, tvContent, tvLikeCount,
          tvLocation, tvPublishTime, tvUserName, videoContainer, videoThumbnail);
    }
    // Runs only after a break. getResourceName turns the saved int into its full resource name, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
