/*
 * Wraps the view_waitdilog layout. inflate builds the layout and can add it to parent, and bind
 * looks up the indicator and tv_tips children under the LinearLayout root. If a child is missing,
 * bind throws NullPointerException naming that id's resource name.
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

import com.wang.avi.AVLoadingIndicatorView;

import io.openim.android.ouicore.R;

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
    // Inflates with attach set to false and adds the view itself, so root is the layout's own view
    // and not parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_waitdilog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitdilogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id that was not found, which the
    // message below turns into its resource name.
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

      // The cast requires the view passed in to be a LinearLayout.
      return new ViewWaitdilogBinding((LinearLayout) rootView, indicator, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
