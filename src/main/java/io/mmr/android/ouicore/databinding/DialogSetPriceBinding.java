/*
 * Wraps the dialog_set_price layout, exposing its root LinearLayout, two Buttons, an ImageView, an
 * EditText and a Spinner as final fields. Both inflate overloads call bind. bind finds cancel_btn,
 * close_btn, confirm_btn, price_input and price_type_spinner in turn, throws NullPointerException
 * on the first one absent, and otherwise builds the binding.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class DialogSetPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText priceInput;

  @NonNull
  public final Spinner priceTypeSpinner;

  private DialogSetPriceBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull ImageView closeBtn, @NonNull Button confirmBtn, @NonNull EditText priceInput,
      @NonNull Spinner priceTypeSpinner) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.priceInput = priceInput;
    this.priceTypeSpinner = priceTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it, while attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.dialog_set_price, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves the first failing id in it. If
    // cancel_btn and close_btn exist but confirm_btn does not, the message names confirm_btn and
    // the last two are never searched.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.price_input;
      EditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.price_type_spinner;
      Spinner priceTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeSpinner == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogSetPriceBinding((LinearLayout) rootView, cancelBtn, closeBtn, confirmBtn,
          priceInput, priceTypeSpinner);
    }
    // The failed id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
