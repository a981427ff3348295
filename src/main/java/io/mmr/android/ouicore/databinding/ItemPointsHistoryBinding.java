/*
 * Binds the item_points_history layout, rooted at a LinearLayout, to four TextView fields. inflate
 * loads the layout and passes its root to bind. bind looks up each ID in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first missing ID.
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

/**
 * 积分历史项ViewBinding类
 */
public final class ItemPointsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comments;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView total;

  /**
   * All four view parameters are TextView, so the argument order in bind alone decides which field
   * gets which view.
   */
  private ItemPointsHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView comments,
      @NonNull TextView points, @NonNull TextView time, @NonNull TextView total) {
    this.rootView = rootView;
    this.comments = comments;
    this.points = points;
    this.time = time;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_points_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried. If comments and points exist but time does not, the break
    // leaves id as R.id.time, and total is not checked.
    missingId: {
      id = R.id.comments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new ItemPointsHistoryBinding((LinearLayout) rootView, comments, points, time, total);
    }
    // Reached only after a break; the resource name of the missing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
