/*
 * Binds item_ranking, a LinearLayout root with an avatar, a rank icon and four text views, to
 * typed fields. The inflate overloads produce the tree and pass it to bind. bind looks up the six
 * child IDs in order and throws, naming the first missing one; on success the private constructor
 * stores them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.RoundedAvatarView;

public final class ItemRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedAvatarView avatar;

  @NonNull
  public final TextView breed;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView rankNum;

  private ItemRankingBinding(@NonNull LinearLayout rootView, @NonNull RoundedAvatarView avatar,
      @NonNull TextView breed, @NonNull TextView likeNum, @NonNull TextView name,
      @NonNull ImageView rankIcon, @NonNull TextView rankNum) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.breed = breed;
    this.likeNum = likeNum;
    this.name = name;
    this.rankIcon = rankIcon;
    this.rankNum = rankNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item root that bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingBinding bind(@NonNull View rootView) {
    // Holds the last ID looked up, which is reported if that lookup failed.
    int id;
    // The first missing view wins. If like_num is absent, the block is left with id set to
    // R.id.like_num, and name, rank_icon and rank_num are not searched.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches below the root, so an ID placed on the root view itself would
      // not be found here.
      RoundedAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.breed;
      TextView breed = ViewBindings.findChildViewById(rootView, id);
      if (breed == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank_icon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.rank_num;
      TextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout; other root types throw ClassCastException here.
      return new ItemRankingBinding((LinearLayout) rootView, avatar, breed, likeNum, name, rankIcon,
          rankNum);
    }
    // getResourceName gives the ID's full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
