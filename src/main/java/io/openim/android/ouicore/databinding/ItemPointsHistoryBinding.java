/*
 * Binds the item_points_history layout to final fields of a binding whose root is a LinearLayout;
 * the fields are four TextViews found under the ids comments, points, time and total. inflate
 * creates the tree and calls bind. bind checks the four ids in that order and throws, naming the
 * first one absent, so any returned binding has all four views.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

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
    // parent only supplies layout params here; the item is attached separately, only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_points_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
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

      // For example, with comments and points present but time absent, id is R.id.time at the
      // break and total is never looked up.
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

      // The LinearLayout cast runs after the lookups, so a root of the wrong type throws
      // ClassCastException instead of the missing-id exception.
      return new ItemPointsHistoryBinding((LinearLayout) rootView, comments, points, time, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
