/*
 * Binds the item_quick_message layout to final typed fields: a RoundedAvatarView, a content
 * container and three TextViews inside a LinearLayout root. inflate creates the tree and calls
 * bind, which looks up the five ids in order and builds the binding only when all of them exist.
 * Otherwise it throws with the resource name of the first one missing.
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
import io.openim.android.ouicore.widget.RoundedAvatarView;

public final class ItemQuickMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedAvatarView avatar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView timeText;

  private ItemQuickMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedAvatarView avatar, @NonNull LinearLayout contentContainer,
      @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params suited to
    // parent and returns the item itself; the optional attach afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quick_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.avatar;
      // The custom RoundedAvatarView type is enforced by the cast on assignment, so a view of
      // another type under this id throws ClassCastException.
      RoundedAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Example: if avatar, content_container and name_text are found but phone_text is not, id is
      // R.id.phone_text at the break and time_text is never searched.
      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemQuickMessageBinding((LinearLayout) rootView, avatar, contentContainer,
          nameText, phoneText, timeText);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
