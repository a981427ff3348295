/*
 * Wraps the group avatar layout, exposing its RelativeLayout root and a single ImageView,
 * generateGroupAvatar. inflate creates R.layout.layout_group_avatar_view and calls bind, which
 * needs only that one child and otherwise throws a NullPointerException with its resource name.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class LayoutGroupAvatarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView generateGroupAvatar;

  private LayoutGroupAvatarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView generateGroupAvatar) {
    this.rootView = rootView;
    this.generateGroupAvatar = generateGroupAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the layout's own root comes back for bind;
    // addView attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_group_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupAvatarViewBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block; a failed lookup throws straight away.
    int id = R.id.generate_group_avatar;
    ImageView generateGroupAvatar = ViewBindings.findChildViewById(rootView, id);
    if (generateGroupAvatar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new LayoutGroupAvatarViewBinding((RelativeLayout) rootView, generateGroupAvatar);
  }
}
