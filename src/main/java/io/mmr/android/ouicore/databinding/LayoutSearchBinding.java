/*
 * Binds the search bar layout, a LinearLayout root with a clear ImageView and a
 * CommentInputEditText. inflate builds R.layout.layout_search and hands the root to bind, which
 * requires both children by id. A missing child ends bind with a NullPointerException naming it.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  /**
   * Typed as the project's CommentInputEditText, so the view with id editText in the layout must
   * be that class or a subclass, or the lookup's typed assignment fails.
   */
  @NonNull
  public final CommentInputEditText editText;

  private LayoutSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIv,
      @NonNull CommentInputEditText editText) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attach stays false, so bind gets this layout's own root;
    // addView attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // clearIv is checked before editText, so when both are absent the error names clearIv.
      id = R.id.clearIv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.editText;
      CommentInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutSearchBinding((LinearLayout) rootView, clearIv, editText);
    }
    // The failing id's full resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
