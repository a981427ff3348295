/*
 * Gives typed access to the views of layout_msg_merge_right through final fields: avatar2,
 * content2, history21 to history24, nickName2, readVanishNum2, sendState2 and title2. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves every required view and
 * only then constructs the binding, so each field is non-null once an instance exists. getRoot
 * returns the FrameLayout root.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.widget.SendStateView;
import io.mmr.android.ouicore.widget.AvatarImage;

public final class LayoutMsgMergeRightBinding implements ViewBinding {
  /**
   * Root the views were looked up under; kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final TextView history21;

  @NonNull
  public final TextView history22;

  @NonNull
  public final TextView history23;

  @NonNull
  public final TextView history24;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  @NonNull
  public final TextView title2;

  private LayoutMsgMergeRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull LinearLayout content2, @NonNull TextView history21, @NonNull TextView history22,
      @NonNull TextView history23, @NonNull TextView history24, @NonNull TextView nickName2,
      @NonNull TextView readVanishNum2, @NonNull SendStateView sendState2,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.history21 = history21;
    this.history22 = history22;
    this.history23 = history23;
    this.history24 = history24;
    this.nickName2 = nickName2;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attachment; the caller is
   * responsible for placing the returned root.
   */
  @NonNull
  public static LayoutMsgMergeRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgMergeRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout's own root,
    // which bind needs for its cast. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_msg_merge_right, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves avatar2 through title2 in declaration order. On the first null lookup the block is
   * left with id pointing at that view, and the error below is built from it. If every lookup
   * succeeds, the method returns before reaching the throw.
   */
  @NonNull
  public static LayoutMsgMergeRightBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.history21;
      TextView history21 = ViewBindings.findChildViewById(rootView, id);
      if (history21 == null) {
        break missingId;
      }

      id = R.id.history22;
      TextView history22 = ViewBindings.findChildViewById(rootView, id);
      if (history22 == null) {
        break missingId;
      }

      id = R.id.history23;
      TextView history23 = ViewBindings.findChildViewById(rootView, id);
      if (history23 == null) {
        break missingId;
      }

      id = R.id.history24;
      TextView history24 = ViewBindings.findChildViewById(rootView, id);
      if (history24 == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; otherwise ClassCastException
      // is thrown here, after all lookups passed.
      return new LayoutMsgMergeRightBinding((FrameLayout) rootView, avatar2, content2, history21,
          history22, history23, history24, nickName2, readVanishNum2, sendState2, title2);
    }
    // The resource name, not the raw int, goes into the message; for example, it ends in
    // id/sendState2 if that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
