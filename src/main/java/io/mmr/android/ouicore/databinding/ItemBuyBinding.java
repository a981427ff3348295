/*
 * Wraps item_buy, a LinearLayout with five text views bound as address, endDate, num, spec and
 * title. inflate builds the tree and defers to bind, which resolves each ID in the order the
 * fields are declared. It builds the binding only when all five are present; otherwise it throws
 * with the name of the first absent ID.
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

public final class ItemBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView spec;

  @NonNull
  public final TextView title;

  private ItemBuyBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView endDate, @NonNull TextView num, @NonNull TextView spec,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.endDate = endDate;
    this.num = num;
    this.spec = spec;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it;
    // addView attaches instead, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.address;
      // The lookup searches the views under rootView and returns null when none carries the ID,
      // which sends control to the error path.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.spec;
      TextView spec = ViewBindings.findChildViewById(rootView, id);
      if (spec == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup succeeded; a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new ItemBuyBinding((LinearLayout) rootView, address, endDate, num, spec, title);
    }
    // id names the first missing view, for example R.id.num when address and end_date were found
    // but num was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
