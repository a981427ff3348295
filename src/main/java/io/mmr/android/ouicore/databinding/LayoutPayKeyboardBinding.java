/*
 * Binds the pay keyboard layout, a LinearLayout root with a close ImageView, a GridLayout number
 * pad and a LinearLayout container for password dots. inflate builds R.layout.layout_pay_keyboard
 * and passes the root to bind, which requires all three children by id. Any absent child ends bind
 * with a NullPointerException carrying its resource name.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class LayoutPayKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Exposed as the GridLayout itself; its key views are not bound individually, so callers reach
   * them through this container.
   */
  @NonNull
  public final GridLayout numberPad;

  /**
   * Exposed as a container only; this binding holds no references to views inside it.
   */
  @NonNull
  public final LinearLayout passwordDotsContainer;

  private LayoutPayKeyboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull GridLayout numberPad, @NonNull LinearLayout passwordDotsContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.numberPad = numberPad;
    this.passwordDotsContainer = passwordDotsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; with attach false, inflate returns this layout's root for
    // bind, and addView attaches it when requested.
    View root = inflater.inflate(R.layout.layout_pay_keyboard, parent, false);
    // attachToParent true assumes a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayKeyboardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // close_button, number_pad, then password_dots_container are checked in turn; the first null
    // leaves id pointing at that view for the error below.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.number_pad;
      GridLayout numberPad = ViewBindings.findChildViewById(rootView, id);
      if (numberPad == null) {
        break missingId;
      }

      id = R.id.password_dots_container;
      LinearLayout passwordDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordDotsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutPayKeyboardBinding((LinearLayout) rootView, closeButton, numberPad,
          passwordDotsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
