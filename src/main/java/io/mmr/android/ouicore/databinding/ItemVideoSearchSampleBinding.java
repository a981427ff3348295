/*
 * Binds the search sample item layout. Its LinearLayout root also serves as videoSampleItemLayout,
 * and its one checked child is a text view with the id item_msg. bind looks up that single child
 * and throws at once if it is absent, then reuses the root for both root fields.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemVideoSearchSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMsg;

  /**
   * The same object as rootView, because the root itself carries this id.
   */
  @NonNull
  public final LinearLayout videoSampleItemLayout;

  private ItemVideoSearchSampleBinding(@NonNull LinearLayout rootView, @NonNull TextView itemMsg,
      @NonNull LinearLayout videoSampleItemLayout) {
    this.rootView = rootView;
    this.itemMsg = itemMsg;
    this.videoSampleItemLayout = videoSampleItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSearchSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSearchSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for LayoutParams, so the root returned here is the item itself.
    View root = inflater.inflate(R.layout.item_video_search_sample, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSearchSampleBinding bind(@NonNull View rootView) {
    // With one required child, the error is thrown right here instead of through a labeled block.
    TextView itemMsg = ViewBindings.findChildViewById(rootView, R.id.item_msg);
    if (itemMsg == null) {
      throw new NullPointerException("Missing required view with ID: "
      .concat(rootView.getResources().getResourceName(R.id.item_msg)));
    }

    // Reuses the root for this field, since a child search would not match the root itself.
    LinearLayout videoSampleItemLayout = (LinearLayout) rootView;

    // Both arguments are the same LinearLayout. The cast fails if the layout root is of another
    // type.
    return new ItemVideoSearchSampleBinding((LinearLayout) rootView, itemMsg,
      videoSampleItemLayout);
  }
}
