/*
 * Binds the view_share_popup layout, a LinearLayout root with five LinearLayout children for the
 * share targets. inflate produces the view and hands it to bind, which resolves the five children
 * by ID in a fixed order and stops at the first missing one. A returned binding therefore has
 * every target set. The children are only exposed as public fields; no listeners are attached to
 * them here.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

@SuppressWarnings("all")
public final class ViewSharePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareFriend;

  @NonNull
  public final LinearLayout shareGroup;

  @NonNull
  public final LinearLayout shareMiniprogram;

  @NonNull
  public final LinearLayout shareMoment;

  @NonNull
  public final LinearLayout shareOfficial;

  private ViewSharePopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareFriend, @NonNull LinearLayout shareGroup,
      @NonNull LinearLayout shareMiniprogram, @NonNull LinearLayout shareMoment,
      @NonNull LinearLayout shareOfficial) {
    this.rootView = rootView;
    this.shareFriend = shareFriend;
    this.shareGroup = shareGroup;
    this.shareMiniprogram = shareMiniprogram;
    this.shareMoment = shareMoment;
    this.shareOfficial = shareOfficial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with attachToParent true the view is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_share_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePopupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the missing view.
    int id;
    // Each step sets id before its lookup, so a break exits with id naming the child that was not
    // found, and later children are never looked up.
    missingId: {
      id = R.id.share_friend;
      LinearLayout shareFriend = ViewBindings.findChildViewById(rootView, id);
      if (shareFriend == null) {
        break missingId;
      }

      id = R.id.share_group;
      LinearLayout shareGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
        break missingId;
      }

      id = R.id.share_miniprogram;
      LinearLayout shareMiniprogram = ViewBindings.findChildViewById(rootView, id);
      if (shareMiniprogram == null) {
        break missingId;
      }

      id = R.id.share_moment;
      LinearLayout shareMoment = ViewBindings.findChildViewById(rootView, id);
      if (shareMoment == null) {
        break missingId;
      }

      id = R.id.share_official;
      LinearLayout shareOfficial = ViewBindings.findChildViewById(rootView, id);
      if (shareOfficial == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order. The cast requires the layout
      // root to be a LinearLayout.
      return new ViewSharePopupBinding((LinearLayout) rootView, shareFriend, shareGroup,
          shareMiniprogram, shareMoment, shareOfficial);
    }
    // For example, if share_friend, share_group and share_miniprogram are found but share_moment
    // is missing, id holds R.id.share_moment, and its resource name ends up in the message.
    // share_official is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
