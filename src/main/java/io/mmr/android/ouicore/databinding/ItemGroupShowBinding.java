/*
 * Binding for item_group_show. inflate always takes a parent and an attach flag, builds the tree
 * and hands it to bind. bind then fills the four child fields by id and keeps the LinearLayout
 * root.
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
import io.mmr.android.ouicore.widget.GroupAvatarView;

/**
 * A group row: check box, group avatar, name and member count.
 */
public final class ItemGroupShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView description;

  @NonNull
  public final GroupAvatarView groupAvatar;

  @NonNull
  public final TextView title;

  private ItemGroupShowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView description, @NonNull GroupAvatarView groupAvatar, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.description = description;
    this.groupAvatar = groupAvatar;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply. addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupShowBinding bind(@NonNull View rootView) {
    // The lookups are passed in the constructor's alphabetical order: checkBox, description,
    // groupAvatar, title. The view at groupAvatar must be a GroupAvatarView, or the assignment to
    // that parameter type throws ClassCastException.
    return new ItemGroupShowBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.checkBox),
        ViewBindings.findChildViewById(rootView, R.id.description),
        ViewBindings.findChildViewById(rootView, R.id.groupAvatar),
        ViewBindings.findChildViewById(rootView, R.id.title));
  }
}
