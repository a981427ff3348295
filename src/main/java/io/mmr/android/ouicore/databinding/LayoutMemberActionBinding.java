/*
 * Binds the member action layout, a LinearLayout root holding three LinearLayout rows: addFriend,
 * addGroupMemberAsFriend and deleteFriend. inflate builds R.layout.layout_member_action and passes
 * its root to bind, which requires all three rows by id. A NullPointerException carrying the
 * resource name of the first absent row ends bind otherwise.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class LayoutMemberActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three row fields share one type, so the compiler cannot catch them being swapped; the
   * constructor's argument order has to match the order bind passes them in.
   */
  @NonNull
  public final LinearLayout addFriend;

  @NonNull
  public final LinearLayout addGroupMemberAsFriend;

  @NonNull
  public final LinearLayout deleteFriend;

  private LayoutMemberActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addFriend,
      @NonNull LinearLayout addGroupMemberAsFriend, @NonNull LinearLayout deleteFriend) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.addGroupMemberAsFriend = addGroupMemberAsFriend;
    this.deleteFriend = deleteFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind, while the parent still
    // shapes its layout params; attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.layout_member_action, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberActionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Rows are looked up in the order addFriend, addGroupMemberAsFriend, deleteFriend; a miss at
    // the second leaves id at R.id.addGroupMemberAsFriend and skips the third lookup.
    missingId: {
      id = R.id.addFriend;
      LinearLayout addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.addGroupMemberAsFriend;
      LinearLayout addGroupMemberAsFriend = ViewBindings.findChildViewById(rootView, id);
      if (addGroupMemberAsFriend == null) {
        break missingId;
      }

      id = R.id.deleteFriend;
      LinearLayout deleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (deleteFriend == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutMemberActionBinding((LinearLayout) rootView, addFriend, addGroupMemberAsFriend,
          deleteFriend);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
