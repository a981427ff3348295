/*
 * Binds the task item layout, rooted at a LinearLayout, to six child views held in final fields.
 * The inflate overloads inflate item_task and hand the root to bind. bind fetches each child by id
 * in a fixed order and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding never has an unset field.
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

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout rather than a button class, so the view under action_button must be a
   * LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView completedCount;

  @NonNull
  public final ImageView completedIcon;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView taskName;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionButton,
      @NonNull TextView actionText, @NonNull TextView completedCount,
      @NonNull ImageView completedIcon, @NonNull TextView points, @NonNull TextView taskName) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.completedCount = completedCount;
    this.completedIcon = completedIcon;
    this.points = points;
    this.taskName = taskName;
  }

  /**
   * Returns the LinearLayout given to bind, typed so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so layout parameters on the root element are not applied
   * by the inflater.
   */
  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does it afterwards when attachToParent is true, which
   * then requires a non-null parent or fails with a NullPointerException.
   */
  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its value names the failing lookup after a break.
    int id;
    missingId: {
      // Each id is set before its lookup; if completed_count is missing, id holds
      // R.id.completed_count and points and task_name are never searched.
      id = R.id.action_button;
      LinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.completed_count;
      TextView completedCount = ViewBindings.findChildViewById(rootView, id);
      if (completedCount == null) {
        break missingId;
      }

      id = R.id.completed_icon;
      ImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemTaskBinding((LinearLayout) rootView, actionButton, actionText, completedCount,
          completedIcon, points, taskName);
    }
    // Gives the exception a readable id such as package:id/task_name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
