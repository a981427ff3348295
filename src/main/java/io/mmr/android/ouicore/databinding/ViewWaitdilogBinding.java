/*
 * Inflates or wraps the wait-dialog layout and exposes its loading indicator and tips text as
 * typed fields. Both inflate overloads funnel into bind, which looks up each required child by id
 * and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the LinearLayout the binding
 * was built on.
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

import com.wang.avi.AVLoadingIndicatorView;

import io.mmr.android.ouicore.R;

public final class ViewWaitdilogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final TextView tvTips;

  private ViewWaitdilogBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView indicator, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitdilogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitdilogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root. Attaching is
    // then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_waitdilog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitdilogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup. A break out of this block therefore leaves id holding
    // the view that was not found, and the code after the block turns it into a resource name for
    // the message.
    missingId: {
      id = R.id.indicator;
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires the view passed in to be the
      // layout's LinearLayout root.
      return new ViewWaitdilogBinding((LinearLayout) rootView, indicator, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
