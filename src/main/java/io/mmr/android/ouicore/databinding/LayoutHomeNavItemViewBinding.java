/*
 * Binds the home navigation item layout, a RelativeLayout root holding two LinearLayout
 * containers, two TextViews and a RoundedSquareImageView. inflate builds
 * R.layout.layout_home_nav_item_view and passes the root to bind. bind looks up all five children
 * by id in a fixed order and returns a binding only if every one is present. The first missing
 * child is reported by resource name through a NullPointerException.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.RoundedSquareImageView;

public final class LayoutHomeNavItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through a findChildViewById lookup from the root, like every public view field here, so
   * it is a descendant of the root, never the root itself.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final LinearLayout itemCountContainer;

  @NonNull
  public final RoundedSquareImageView itemIcon;

  @NonNull
  public final TextView itemText;

  private LayoutHomeNavItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull TextView itemCount,
      @NonNull LinearLayout itemCountContainer, @NonNull RoundedSquareImageView itemIcon,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.itemCount = itemCount;
    this.itemCountContainer = itemCountContainer;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNavItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout params are not resolved against any container and
    // the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeNavItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root rather than the parent; parent still
    // supplies layout params, and attaching happens through addView.
    View root = inflater.inflate(R.layout.layout_home_nav_item_view, parent, false);
    // A true attachToParent with a null parent would fail on this call, so callers pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeNavItemViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order and stop at the first miss: if item_container and item_count
    // exist but item_count_container does not, id holds R.id.item_count_container and the
    // remaining two views are never searched.
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_count_container;
      LinearLayout itemCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemCountContainer == null) {
        break missingId;
      }

      id = R.id.item_icon;
      RoundedSquareImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new LayoutHomeNavItemViewBinding((RelativeLayout) rootView, itemContainer, itemCount,
          itemCountContainer, itemIcon, itemText);
    }
    // getResourceName gives the full name of the failing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
