/*
 * Binds the item_merchant_netizen_moment layout, a LinearLayout holding the moment's text, images,
 * like list and comment list. inflate creates the tree from the layout resource and passes it to
 * bind. bind resolves twelve children one after another and builds the holder only when each is
 * found; the first absent id aborts binding with a NullPointerException that names it. The three
 * RecyclerView fields are exposed as found, with no adapter or layout manager set here, so callers
 * configure them after binding.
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

public final class ItemMerchantNetizenMomentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Any ImageView or subclass under btnMomentMenu satisfies bind.
   */
  @NonNull
  public final ImageView btnMomentMenu;

  /**
   * The two containers are looked up separately from their RecyclerViews, so each container and
   * each list must carry its own id in the layout.
   */
  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final RecyclerView commentRecycler;

  @NonNull
  public final RoundedAvatarView ivMomentAvatar;

  @NonNull
  public final ImageView ivMomentCover;

  @NonNull
  public final LinearLayout likeUsersContainer;

  @NonNull
  public final RecyclerView likeUsersRecycler;

  /**
   * A plain View, so any view class under moment_bottom_divider is accepted.
   */
  @NonNull
  public final View momentBottomDivider;

  @NonNull
  public final RecyclerView rvMomentImages;

  @NonNull
  public final TextView tvMomentContent;

  @NonNull
  public final TextView tvMomentTime;

  @NonNull
  public final TextView tvMomentUserName;

  /**
   * Takes thirteen references, the root plus twelve children, in the same order bind resolves
   * them.
   */
  private ItemMerchantNetizenMomentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMomentMenu, @NonNull LinearLayout commentContainer,
      @NonNull RecyclerView commentRecycler, @NonNull RoundedAvatarView ivMomentAvatar,
      @NonNull ImageView ivMomentCover, @NonNull LinearLayout likeUsersContainer,
      @NonNull RecyclerView likeUsersRecycler, @NonNull View momentBottomDivider,
      @NonNull RecyclerView rvMomentImages, @NonNull TextView tvMomentContent,
      @NonNull TextView tvMomentTime, @NonNull TextView tvMomentUserName) {
    this.rootView = rootView;
    this.btnMomentMenu = btnMomentMenu;
    this.commentContainer = commentContainer;
    this.commentRecycler = commentRecycler;
    this.ivMomentAvatar = ivMomentAvatar;
    this.ivMomentCover = ivMomentCover;
    this.likeUsersContainer = likeUsersContainer;
    this.likeUsersRecycler = likeUsersRecycler;
    this.momentBottomDivider = momentBottomDivider;
    this.rvMomentImages = rvMomentImages;
    this.tvMomentContent = tvMomentContent;
    this.tvMomentTime = tvMomentTime;
    this.tvMomentUserName = tvMomentUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchantNetizenMomentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ attributes produce no LayoutParams until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchantNetizenMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters; attaching is deferred to addView so that bind always
    // receives the item's own root.
    View root = inflater.inflate(R.layout.item_merchant_netizen_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchantNetizenMomentBinding bind(@NonNull View rootView) {
    int id;
    // Ids mix snake_case and camelCase names; each lookup must match the layout exactly, or the
    // block is left at that point.
    missingId: {
      id = R.id.btnMomentMenu;
      ImageView btnMomentMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMomentMenu == null) {
        break missingId;
      }

      id = R.id.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      // Worked case: if comment_container exists but comment_recycler does not, id is
      // R.id.comment_recycler when the break runs and the message names comment_recycler; the nine
      // lookups after it never run.
      id = R.id.comment_recycler;
      RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = R.id.ivMomentAvatar;
      RoundedAvatarView ivMomentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMomentAvatar == null) {
        break missingId;
      }

      id = R.id.ivMomentCover;
      ImageView ivMomentCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMomentCover == null) {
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

      id = R.id.moment_bottom_divider;
      View momentBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (momentBottomDivider == null) {
        break missingId;
      }

      id = R.id.rvMomentImages;
      RecyclerView rvMomentImages = ViewBindings.findChildViewById(rootView, id);
      if (rvMomentImages == null) {
        break missingId;
      }

      id = R.id.tvMomentContent;
      TextView tvMomentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentContent == null) {
        break missingId;
      }

      id = R.id.tvMomentTime;
      TextView tvMomentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentTime == null) {
        break missingId;
      }

      id = R.id.tvMomentUserName;
      TextView tvMomentUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentUserName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ItemMerchantNetizenMomentBinding((LinearLayout) rootView, btnMomentMenu,
          commentContainer, commentRecycler, ivMomentAvatar, ivMomentCover, likeUsersContainer,
          likeUsersRecycler, momentBottomDivider, rvMomentImages, tvMomentContent, tvMomentTime,
          tvMomentUserName);
    }
    // id still holds the failing lookup's id because every step assigns it before calling
    // findChildViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
