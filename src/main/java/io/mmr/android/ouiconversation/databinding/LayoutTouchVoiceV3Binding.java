/*
 * Binds the third touch-voice layout: a RelativeLayout root containing a RecordWaveView, an inner
 * RelativeLayout with id root, and two TextViews for time and tips. Both inflate overloads route
 * into bind, which requires all four children and throws, naming the first absent id.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.widget.RecordWaveView;

public final class LayoutTouchVoiceV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecordWaveView recordWaveView;

  /**
   * Holds the view found by R.id.root. It is distinct from the rootView field, which is the view
   * passed to bind and the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tips;

  private LayoutTouchVoiceV3Binding(@NonNull RelativeLayout rootView,
      @NonNull RecordWaveView recordWaveView, @NonNull RelativeLayout root, @NonNull TextView time,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.recordWaveView = recordWaveView;
    this.root = root;
    this.time = time;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTouchVoiceV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTouchVoiceV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated view itself is returned. It is added to
    // parent only on request, and that request requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_touch_voice_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTouchVoiceV3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The four lookups run in this order: recordWaveView, root, time, tips. The first null ends
    // the block with id still naming that view.
    missingId: {
      id = R.id.recordWaveView;
      RecordWaveView recordWaveView = ViewBindings.findChildViewById(rootView, id);
      if (recordWaveView == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; otherwise
      // ClassCastException is thrown.
      return new LayoutTouchVoiceV3Binding((RelativeLayout) rootView, recordWaveView, root, time,
          tips);
    }
    // getResourceName resolves the failed id to its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
