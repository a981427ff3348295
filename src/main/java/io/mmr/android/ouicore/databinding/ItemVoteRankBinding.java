/*
 * Binds item_vote_rank. inflate builds the tree from the layout, and bind looks up nine children
 * by id one at a time before building the binding. Any missing child stops the lookups and throws
 * with that child's resource name, so a returned binding has every field non-null.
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

/**
 * Binds item_vote_rank, one contestant row of the vote ranking. The root LinearLayout is
 * voteRankItemLayout.
 */
public final class ItemVoteRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnVote;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemCreateTime;

  @NonNull
  public final TextView itemDistance;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemVoteNumber;

  @NonNull
  public final LinearLayout voteRankItemLayout;

  /**
   * The root comes first, then the views in alphabetical order of name, with voteRankItemLayout
   * last. bind must pass them in that order, because most are TextViews and a swap would still
   * compile.
   */
  private ItemVoteRankBinding(@NonNull LinearLayout rootView, @NonNull TextView btnVote,
      @NonNull TextView itemAddress, @NonNull TextView itemCreateTime,
      @NonNull TextView itemDistance, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemNumber, @NonNull TextView itemPrice, @NonNull TextView itemVoteNumber,
      @NonNull LinearLayout voteRankItemLayout) {
    this.rootView = rootView;
    this.btnVote = btnVote;
    this.itemAddress = itemAddress;
    this.itemCreateTime = itemCreateTime;
    this.itemDistance = itemDistance;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemNumber = itemNumber;
    this.itemPrice = itemPrice;
    this.itemVoteNumber = itemVoteNumber;
    this.voteRankItemLayout = voteRankItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteRankBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row has no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so when attachToParent is true, which requires a
    // non-null parent, and bind still receives the row's own root.
    View root = inflater.inflate(R.layout.item_vote_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteRankBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Lookups run btn_vote, item_address, item_create_time, item_distance, item_image, item_name,
    // item_number, item_price, item_vote_number, and the first miss ends the block. For example,
    // if item_image is absent the message names item_image and the later four are never searched.
    missingId: {
      id = R.id.btn_vote;
      TextView btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = R.id.item_address;
      TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_create_time;
      TextView itemCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemCreateTime == null) {
        break missingId;
      }

      id = R.id.item_distance;
      TextView itemDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemDistance == null) {
        break missingId;
      }

      id = R.id.item_image;
      // The view at this id must be an ImageView. A different view type fails at this assignment
      // with ClassCastException, not through the missing-id path.
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_vote_number;
      TextView itemVoteNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemVoteNumber == null) {
        break missingId;
      }

      // Taken from the root rather than by lookup, so it is the same object getRoot() returns and
      // needs no missing-id check.
      LinearLayout voteRankItemLayout = (LinearLayout) rootView;

      return new ItemVoteRankBinding((LinearLayout) rootView, btnVote, itemAddress,
          itemCreateTime, itemDistance, itemImage, itemName, itemNumber, itemPrice,
          itemVoteNumber, voteRankItemLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
