/*
 * Holds typed references to the item_map layout's views: two TextViews and a check mark ImageView
 * inside a RelativeLayout root. The inflate methods create the view tree and call bind. bind
 * resolves each id in turn and throws a NullPointerException with the resource name of the first
 * id that has no matching view.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressDetail;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final ImageView checkMark;

  private ItemMapBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressDetail,
      @NonNull TextView addressName, @NonNull ImageView checkMark) {
    this.rootView = rootView;
    this.addressDetail = addressDetail;
    this.addressName = addressName;
    this.checkMark = checkMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is called with false so that it returns this layout's root rather than parent; the
    // attach just below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so at the break it names the missing view; if only
    // check_mark is absent, both text views are found and the message names check_mark.
    missingId: {
      id = R.id.address_detail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemMapBinding((RelativeLayout) rootView, addressDetail, addressName, checkMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
