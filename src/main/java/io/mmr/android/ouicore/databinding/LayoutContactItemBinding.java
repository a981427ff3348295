/*
 * Holds typed references to the views of the contact item layout so callers reach them without
 * repeated lookups. Either inflate method builds R.layout.layout_contact_item and hands its root
 * to bind, which finds each required child by id, wraps the badge view in a ViewBadgeBinding and
 * constructs the object. bind can also take a root inflated elsewhere. A binding is returned only
 * when all eleven child views were found; the first one missing ends bind with a
 * NullPointerException naming it.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.GroupAvatarView;

public final class LayoutContactItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts whatever root it receives to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * A nested binding rather than a plain view: bind locates the badge view by id and passes it to
   * ViewBadgeBinding.bind, so the badge's inner views are reached through this field.
   */
  @NonNull
  public final ViewBadgeBinding badge;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final View expand;

  @NonNull
  public final GroupAvatarView groupAvatar;

  @NonNull
  public final EmojiTextView lastMsg;

  @NonNull
  public final LinearLayout layoutContactItemRoot;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView noDisturbIc;

  @NonNull
  public final View noDisturbTips;

  @NonNull
  public final TextView time;

  /**
   * Private, so the static bind is the only way to build one, and it calls this only after every
   * lookup returned non-null.
   */
  private LayoutContactItemBinding(@NonNull RelativeLayout rootView, @NonNull AvatarImage avatar,
      @NonNull ViewBadgeBinding badge, @NonNull LinearLayout bottom, @NonNull View expand,
      @NonNull GroupAvatarView groupAvatar, @NonNull EmojiTextView lastMsg,
      @NonNull LinearLayout layoutContactItemRoot, @NonNull TextView nickName,
      @NonNull ImageView noDisturbIc, @NonNull View noDisturbTips, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.bottom = bottom;
    this.expand = expand;
    this.groupAvatar = groupAvatar;
    this.lastMsg = lastMsg;
    this.layoutContactItemRoot = layoutContactItemRoot;
    this.nickName = nickName;
    this.noDisturbIc = noDisturbIc;
    this.noDisturbTips = noDisturbTips;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout params are resolved against it, but attach is false
    // so inflate returns the layout's own root instead of the parent, which is what bind needs;
    // attaching is done just below when asked.
    View root = inflater.inflate(R.layout.layout_contact_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Each failed lookup jumps past the return with id still holding the id it searched for; for
    // example, if avatar is found but badge is not, id equals R.id.badge when control reaches the
    // throw.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // Runs only after the null check above, so ViewBadgeBinding.bind is never handed null.
      ViewBadgeBinding badgeBinding = ViewBadgeBinding.bind(badge);

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.expand;
      View expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.groupAvatar;
      GroupAvatarView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      EmojiTextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.layout_contact_item_root;
      LinearLayout layoutContactItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactItemRoot == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.noDisturbIc;
      ImageView noDisturbIc = ViewBindings.findChildViewById(rootView, id);
      if (noDisturbIc == null) {
        break missingId;
      }

      id = R.id.noDisturbTips;
      View noDisturbTips = ViewBindings.findChildViewById(rootView, id);
      if (noDisturbTips == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, not with the missing-view error.
      return new LayoutContactItemBinding((RelativeLayout) rootView, avatar, badgeBinding, bottom,
          expand, groupAvatar, lastMsg, layoutContactItemRoot, nickName, noDisturbIc,
          noDisturbTips, time);
    }
    // Turns the int id into its full resource name, giving package, type and entry, so the message
    // names the absent view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
