/*
 * Wraps the dialog_region_picker layout, exposing its root LinearLayout, two TextViews and two
 * WheelView widgets from the com.contrarywind library as final fields. Inflate runs into bind,
 * which finds cancel_btn, city_wheel, confirm_btn and province_wheel in that order. It throws on
 * the first one that is missing and otherwise builds the binding.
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

import com.contrarywind.view.WheelView;

import io.mmr.android.ouicore.R;

public final class DialogRegionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final WheelView cityWheel;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final WheelView provinceWheel;

  private DialogRegionPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull WheelView cityWheel, @NonNull TextView confirmBtn,
      @NonNull WheelView provinceWheel) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cityWheel = cityWheel;
    this.confirmBtn = confirmBtn;
    this.provinceWheel = provinceWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller receives an unattached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below by addView, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_region_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break reports the first missing view. If cancel_btn is
    // found but city_wheel is not, the message names city_wheel and the last two are never
    // searched.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.city_wheel;
      // The generic result is cast to WheelView on assignment, so a view of another class under
      // this id throws ClassCastException here rather than returning null.
      WheelView cityWheel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheel == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.province_wheel;
      WheelView provinceWheel = ViewBindings.findChildViewById(rootView, id);
      if (provinceWheel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogRegionPickerBinding((LinearLayout) rootView, cancelBtn, cityWheel,
          confirmBtn, provinceWheel);
    }
    // The missing id's resource name is put into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
