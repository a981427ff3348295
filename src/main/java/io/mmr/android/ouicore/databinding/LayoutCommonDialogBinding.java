/*
 * Wraps the common dialog layout so callers reach the message text, the content container and the
 * two buttons through final fields. Both inflate overloads inflate without attaching, add the root
 * to the parent themselves when asked, and end in bind. bind looks up all four children in a fixed
 * order and builds the object only when every one is present, so no field is ever null.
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

/**
 * Holds the views of layout_common_dialog: the message, a container for custom content and the two buttons.
 */
public final class LayoutCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tips;

  /**
   * Typed as LinearLayout, unlike the TextView fields; a view of another type under this id fails
   * with ClassCastException when bind assigns it.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Private, so an instance comes only from bind after every lookup succeeded.
   */
  private LayoutCommonDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tips, @NonNull LinearLayout content, @NonNull TextView cancel, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.tips = tips;
    this.content = content;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.layout_common_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that was not found; later lookups are skipped.
    missingId: {
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutCommonDialogBinding((LinearLayout) rootView, tips, content, cancel, confirm);
    }
    // If confirm alone is missing, id is R.id.confirm and the message ends with its
    // package:id/confirm resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
