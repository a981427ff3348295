/*
 * Binds the item_psrson_select layout to typed view references, so callers reach its avatar,
 * texts, checkbox and row containers without repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind, which resolves thirteen child IDs in a fixed order and then calls
 * the private constructor. bind can also be called on a tree inflated elsewhere. The root must be
 * an InterceptLinearLayout, and the newMomentsMsg view is wrapped in its own ViewBadgeBinding.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.InterceptLinearLayout;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public final class ItemPsrsonSelectBinding implements ViewBinding {
  @NonNull
  private final InterceptLinearLayout rootView;

  @NonNull
  public final UserAvatarWidget avatar;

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
   * A binding for the included badge layout rather than a bare View; its inner views are reached
   * through this object.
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
      @NonNull UserAvatarWidget avatar, @NonNull LinearLayout groupNotice,
      @NonNull TextView identity, @NonNull LinearLayout item,
      @NonNull LinearLayout itemContactHeader, @NonNull TextView menu,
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
    // Attach is passed as false so the inflater returns the item root itself rather than the
    // parent, while the parent still shapes its layout params; addView below does the attaching
    // when it is requested.
    View root = inflater.inflate(R.layout.item_psrson_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPsrsonSelectBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block past the return and into the exception, so
    // the constructor runs only when all thirteen views are found. Lookups stop at the first miss;
    // e.g. if groupNotice is absent, id still holds R.id.groupNotice at the break, and identity
    // and the views after it are never searched.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // on assignment, so a view of another class under this ID throws ClassCastException.
      UserAvatarWidget avatar = ViewBindings.findChildViewById(rootView, id);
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
      // Kept as a plain View because it is the root of an included layout; ViewBadgeBinding.bind
      // then turns it into that layout's binding.
      View newMomentsMsg = ViewBindings.findChildViewById(rootView, id);
      if (newMomentsMsg == null) {
        break missingId;
      }
      ViewBadgeBinding binding_newMomentsMsg = ViewBadgeBinding.bind(newMomentsMsg);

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

      // The root must be an InterceptLinearLayout; any other root class throws ClassCastException
      // here.
      return new ItemPsrsonSelectBinding((InterceptLinearLayout) rootView, avatar, groupNotice,
          identity, item, itemContactHeader, menu, moments, myGroup, newFriendNotice,
          binding_newMomentsMsg, nickName, select, starFriend);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
