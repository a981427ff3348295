/*
 * Holds thirteen child views of the system notification item together with its LinearLayout root.
 * The item holds three LinearLayout sections, each with its own text and image views. bind
 * requires every one of these views to exist in item_system_notification whichever section a
 * caller later shows. Both inflate overloads inflate that layout and delegate to bind. bind looks
 * up each view in a fixed order, builds the binding when all are present, and otherwise throws a
 * NullPointerException naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemSystemNotificationBinding implements ViewBinding {
  /**
   * Root of the item, typed as LinearLayout because bind casts the inflated root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CardView nested under a LinearLayout root; its field type must match the view type in the
   * layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView cvNotificationContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMatchingImage;

  /**
   * This section and the two below are all non-null after bind, so a caller choosing one section
   * to show can toggle the others without null checks.
   */
  @NonNull
  public final LinearLayout layoutMatchingNotification;

  @NonNull
  public final LinearLayout layoutNewUserNotification;

  @NonNull
  public final LinearLayout layoutNormalNotification;

  @NonNull
  public final TextView tvMatchingContent;

  @NonNull
  public final TextView tvMatchingKeyword;

  @NonNull
  public final TextView tvMatchingPrefix;

  @NonNull
  public final TextView tvMatchingSuffix;

  @NonNull
  public final TextView tvNewUserName;

  @NonNull
  public final TextView tvNotificationContent;

  @NonNull
  public final TextView tvNotificationTitle;

  /**
   * Private, so instances come only from bind, which passes views already confirmed non-null;
   * nothing beyond field storage happens here.
   */
  private ItemSystemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvNotificationContent, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMatchingImage, @NonNull LinearLayout layoutMatchingNotification,
      @NonNull LinearLayout layoutNewUserNotification,
      @NonNull LinearLayout layoutNormalNotification, @NonNull TextView tvMatchingContent,
      @NonNull TextView tvMatchingKeyword, @NonNull TextView tvMatchingPrefix,
      @NonNull TextView tvMatchingSuffix, @NonNull TextView tvNewUserName,
      @NonNull TextView tvNotificationContent, @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.cvNotificationContent = cvNotificationContent;
    this.ivAvatar = ivAvatar;
    this.ivMatchingImage = ivMatchingImage;
    this.layoutMatchingNotification = layoutMatchingNotification;
    this.layoutNewUserNotification = layoutNewUserNotification;
    this.layoutNormalNotification = layoutNormalNotification;
    this.tvMatchingContent = tvMatchingContent;
    this.tvMatchingKeyword = tvMatchingKeyword;
    this.tvMatchingPrefix = tvMatchingPrefix;
    this.tvMatchingSuffix = tvMatchingSuffix;
    this.tvNewUserName = tvNewUserName;
    this.tvNotificationContent = tvNotificationContent;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  /**
   * Returns the LinearLayout given to bind, narrowed from View so no cast is needed at call sites.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so layout parameters on the root element are
   * dropped and must be provided by whoever adds the view.
   */
  @NonNull
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; attaching is done afterwards with addView so bind
   * receives the item root either way, and attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_system_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemNotificationBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of a failed lookup is still available after the
    // break.
    int id;
    missingId: {
      // Field names are camelCase while the ids are snake_case, so cvNotificationContent is found
      // under R.id.cv_notification_content; renaming either side means editing this mapping.
      id = R.id.cv_notification_content;
      CardView cvNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_matching_image;
      ImageView ivMatchingImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchingImage == null) {
        break missingId;
      }

      // The three section layouts are checked in the order matching, new user, normal; if two are
      // missing, only the first of these appears in the exception.
      id = R.id.layout_matching_notification;
      LinearLayout layoutMatchingNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatchingNotification == null) {
        break missingId;
      }

      id = R.id.layout_new_user_notification;
      LinearLayout layoutNewUserNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewUserNotification == null) {
        break missingId;
      }

      id = R.id.layout_normal_notification;
      LinearLayout layoutNormalNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalNotification == null) {
        break missingId;
      }

      // The four matching text views are required individually, so removing any one from the
      // layout breaks bind even if that section is never shown.
      id = R.id.tv_matching_content;
      TextView tvMatchingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingContent == null) {
        break missingId;
      }

      id = R.id.tv_matching_keyword;
      TextView tvMatchingKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingKeyword == null) {
        break missingId;
      }

      id = R.id.tv_matching_prefix;
      TextView tvMatchingPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingPrefix == null) {
        break missingId;
      }

      id = R.id.tv_matching_suffix;
      TextView tvMatchingSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingSuffix == null) {
        break missingId;
      }

      id = R.id.tv_new_user_name;
      TextView tvNewUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserName == null) {
        break missingId;
      }

      id = R.id.tv_notification_content;
      TextView tvNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationContent == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast runs last and throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemSystemNotificationBinding((LinearLayout) rootView, cvNotificationContent,
          ivAvatar, ivMatchingImage, layoutMatchingNotification, layoutNewUserNotification,
          layoutNormalNotification, tvMatchingContent, tvMatchingKeyword, tvMatchingPrefix,
          tvMatchingSuffix, tvNewUserName, tvNotificationContent, tvNotificationTitle);
    }
    // Converts the last tried id into a name such as package:id/tv_new_user_name when that view
    // was absent, then fails with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
