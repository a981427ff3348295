/*
 * Binds the item_psrson_select layout, rooted at an InterceptLinearLayout, to typed fields. These
 * are an AvatarImage, a CheckBox, several LinearLayout rows and TextViews, and one nested binding.
 * inflate creates the tree and passes it to bind, which resolves thirteen ids in a fixed order and
 * builds the instance only when every one is found. The newMomentsMsg entry works differently: its
 * view is found by id and then handed to ViewBadgeBinding.bind. The field therefore holds that
 * nested binding rather than a plain view.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.InterceptLinearLayout;

/**
 * Instances come only from bind through the private constructor, so every field is set exactly
 * once and is non-null.
 */
public final class ItemPsrsonSelectBinding implements ViewBinding {
  @NonNull
  private final InterceptLinearLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final LinearLayout groupNotice;

  @NonNull
  public final TextView identity;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final LinearLayout itemContactHeader;

  @NonNull
  public final TextView menu;

  @NonNull
  public final LinearLayout moments;

  @NonNull
  public final LinearLayout myGroup;

  @NonNull
  public final LinearLayout newFriendNotice;

  /**
   * A nested binding built from the view found under the newMomentsMsg id, not a View itself.
   */
  @NonNull
  public final ViewBadgeBinding newMomentsMsg;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final CheckBox select;

  @NonNull
  public final LinearLayout starFriend;

  private ItemPsrsonSelectBinding(@NonNull InterceptLinearLayout rootView,
      @NonNull AvatarImage avatar, @NonNull LinearLayout groupNotice, @NonNull TextView identity,
      @NonNull LinearLayout item, @NonNull LinearLayout itemContactHeader, @NonNull TextView menu,
      @NonNull LinearLayout moments, @NonNull LinearLayout myGroup,
      @NonNull LinearLayout newFriendNotice, @NonNull ViewBadgeBinding newMomentsMsg,
      @NonNull TextView nickName, @NonNull CheckBox select, @NonNull LinearLayout starFriend) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.groupNotice = groupNotice;
    this.identity = identity;
    this.item = item;
    this.itemContactHeader = itemContactHeader;
    this.menu = menu;
    this.moments = moments;
    this.myGroup = myGroup;
    this.newFriendNotice = newFriendNotice;
    this.newMomentsMsg = newMomentsMsg;
    this.nickName = nickName;
    this.select = select;
    this.starFriend = starFriend;
  }

  @Override
  @NonNull
  public InterceptLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPsrsonSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPsrsonSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false, so the inflater returns the
    // item root rather than parent; attaching follows only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_psrson_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids here mix camelCase and snake_case names, and each must match the layout exactly, since
   * a mismatch yields null and aborts the bind.
   */
  @NonNull
  public static ItemPsrsonSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.avatar;
      // AvatarImage and the other custom types are checked by the implicit cast on assignment,
      // which throws ClassCastException if the id belongs to a view of another type.
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.groupNotice;
      LinearLayout groupNotice = ViewBindings.findChildViewById(rootView, id);
      if (groupNotice == null) {
        break missingId;
      }

      id = R.id.identity;
      TextView identity = ViewBindings.findChildViewById(rootView, id);
      if (identity == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.item_contact_header;
      LinearLayout itemContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemContactHeader == null) {
        break missingId;
      }

      id = R.id.menu;
      TextView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.moments;
      LinearLayout moments = ViewBindings.findChildViewById(rootView, id);
      if (moments == null) {
        break missingId;
      }

      id = R.id.myGroup;
      LinearLayout myGroup = ViewBindings.findChildViewById(rootView, id);
      if (myGroup == null) {
        break missingId;
      }

      id = R.id.newFriendNotice;
      LinearLayout newFriendNotice = ViewBindings.findChildViewById(rootView, id);
      if (newFriendNotice == null) {
        break missingId;
      }

      id = R.id.newMomentsMsg;
      // Looked up as a plain View, because only ViewBadgeBinding.bind, not this method, works with
      // the children inside it.
      View newMomentsMsg = ViewBindings.findChildViewById(rootView, id);
      if (newMomentsMsg == null) {
        break missingId;
      }
      // Runs only after the null check, so ViewBadgeBinding.bind never receives null; anything it
      // throws passes straight out of this method, since no catch surrounds it.
      ViewBadgeBinding binding_newMomentsMsg = ViewBadgeBinding.bind(newMomentsMsg);

      // Example: with every id up to newMomentsMsg present but nickName absent, id holds
      // R.id.nickName at the break, and select and starFriend are never searched.
      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.select;
      CheckBox select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.starFriend;
      LinearLayout starFriend = ViewBindings.findChildViewById(rootView, id);
      if (starFriend == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not an InterceptLinearLayout throws
      // ClassCastException only after all thirteen lookups succeed.
      return new ItemPsrsonSelectBinding((InterceptLinearLayout) rootView, avatar, groupNotice,
          identity, item, itemContactHeader, menu, moments, myGroup, newFriendNotice,
          binding_newMomentsMsg, nickName, select, starFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
