/*
 * Binds the item_like_user layout, a LinearLayout root with a heart ImageView and two TextViews.
 * inflate produces the views and passes the root to bind. bind looks up heart_icon, separator and
 * user_name in that order and throws a NullPointerException naming the first one it does not find.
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

public final class ItemLikeUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView heartIcon;

  /**
   * bind assigns this from R.id.separator, so the view with that id in the layout has to be a
   * TextView.
   */
  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView userName;

  private ItemLikeUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView heartIcon,
      @NonNull TextView separator, @NonNull TextView userName) {
    this.rootView = rootView;
    this.heartIcon = heartIcon;
    this.separator = separator;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with attachToParent true and a
    // null parent, the addView below would throw.
    View root = inflater.inflate(R.layout.item_like_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeUserBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first; if separator is missing, for example, the break leaves id at
    // R.id.separator and user_name is never looked up.
    missingId: {
      id = R.id.heart_icon;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Throws a ClassCastException here if the layout's root is not a LinearLayout.
      return new ItemLikeUserBinding((LinearLayout) rootView, heartIcon, separator, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
