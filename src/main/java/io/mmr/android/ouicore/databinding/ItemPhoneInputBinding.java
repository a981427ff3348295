/*
 * Binds the item_phone_input layout, rooted at a LinearLayout, to one ImageView and two
 * WhiteRoundedInputEditText fields. inflate loads the layout and hands its root to bind. bind
 * looks up the three IDs in order and throws a NullPointerException naming the first one absent.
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
import io.mmr.android.ouicore.widget.WhiteRoundedInputEditText;

/**
 * 电话输入项ViewBinding类
 */
public final class ItemPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnRemovePhone;

  @NonNull
  public final WhiteRoundedInputEditText etContactInput;

  @NonNull
  public final WhiteRoundedInputEditText etPhoneInput;

  /**
   * The two WhiteRoundedInputEditText parameters share a type, so the order used by bind is the
   * only thing keeping them apart.
   */
  private ItemPhoneInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnRemovePhone,
      @NonNull WhiteRoundedInputEditText etContactInput,
      @NonNull WhiteRoundedInputEditText etPhoneInput) {
    this.rootView = rootView;
    this.btnRemovePhone = btnRemovePhone;
    this.etContactInput = etContactInput;
    this.etPhoneInput = etPhoneInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach stays false so that inflate returns the layout root. addView runs only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ItemPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // If btnRemovePhone exists but etContactInput does not, id is R.id.etContactInput at the
    // break, and etPhoneInput is never looked up.
    missingId: {
      id = R.id.btnRemovePhone;
      ImageView btnRemovePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhone == null) {
        break missingId;
      }

      id = R.id.etContactInput;
      WhiteRoundedInputEditText etContactInput = ViewBindings.findChildViewById(rootView, id);
      if (etContactInput == null) {
        break missingId;
      }

      id = R.id.etPhoneInput;
      WhiteRoundedInputEditText etPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneInput == null) {
        break missingId;
      }

      return new ItemPhoneInputBinding((LinearLayout) rootView, btnRemovePhone, etContactInput,
          etPhoneInput);
    }
    // Turns the saved ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
