/*
 * Binds the single notice TextView of layout_msg_notice to a typed field, with a FrameLayout root
 * returned by getRoot. Inflating goes through bind, which needs the notice view to exist beneath
 * the root.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouiconversation.R;

public final class LayoutMsgNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notice;

  private LayoutMsgNoticeBinding(@NonNull FrameLayout rootView, @NonNull TextView notice) {
    this.rootView = rootView;
    this.notice = notice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_msg_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view there is no labelled block. A missing notice throws at once with
   * its resource name, and a root that is not a FrameLayout fails the cast below.
   */
  @NonNull
  public static LayoutMsgNoticeBinding bind(@NonNull View rootView) {
    int id = R.id.notice;
    TextView notice = ViewBindings.findChildViewById(rootView, id);
    if (notice == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutMsgNoticeBinding((FrameLayout) rootView, notice);
  }
}
