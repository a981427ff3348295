/*
 * Binds item_quick_message, a LinearLayout root with a RoundedAvatarView, a content container and
 * four text views, to typed fields. inflate creates the tree and hands it to bind. bind resolves
 * the six child IDs in order and throws, naming the first one it cannot find; otherwise it calls
 * the private constructor.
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
import io.mmr.android.ouicore.widget.RoundedAvatarView;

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
  public final TextView reportText;

  @NonNull
  public final TextView timeText;

  private ItemQuickMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedAvatarView avatar, @NonNull LinearLayout contentContainer,
      @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull TextView reportText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.reportText = reportText;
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
    // Attach is left false so the inflater returns the item root itself rather than the parent;
    // addView below attaches it when requested.
    View root = inflater.inflate(R.layout.item_quick_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickMessageBinding bind(@NonNull View rootView) {
    // Tracks the current ID so the failure path knows which view was missing.
    int id;
    // A missing view breaks out of this block. For example, if phone_text is absent, the break
    // leaves id at R.id.phone_text, and report_text and time_text are never searched.
    missingId: {
      id = R.id.avatar;
      // The avatar must be a RoundedAvatarView; a view of a different class here fails with
      // ClassCastException at this assignment.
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

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.report_text;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must also be a LinearLayout for the
      // cast.
      return new ItemQuickMessageBinding((LinearLayout) rootView, avatar, contentContainer,
          nameText, phoneText, reportText, timeText);
    }
    // The message uses the resource name in package:type/entry form, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
