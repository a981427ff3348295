/*
 * Binds the supply profile item layout, whose root is a LinearLayout, to seven typed child views
 * held in final fields. Either inflate overload inflates item_supply_profile and hands the root to
 * bind. bind checks the children one at a time and throws a NullPointerException naming the first
 * id it cannot find, so a constructed binding always has every field set.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemSupplyProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView spec;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after every lookup returned a non-null view.
   */
  private ItemSupplyProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView distance, @NonNull ImageView image, @NonNull TextView num,
      @NonNull TextView price, @NonNull TextView spec, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.distance = distance;
    this.image = image;
    this.num = num;
    this.price = price;
    this.spec = spec;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached inflate; with no parent, the root's layout parameters from XML are not
   * applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ItemSupplyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters even when attachToParent is false, and attaching is done
   * afterwards with addView; true with a null parent fails there with a NullPointerException.
   */
  @NonNull
  public static ItemSupplyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_supply_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupplyProfileBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the exception path knows which id was last tried.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // image is the only ImageView here; the lookup result is cast to the declared type on
      // assignment, so another widget type under this id throws ClassCastException.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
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

      // Reached only when all seven lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new ItemSupplyProfileBinding((LinearLayout) rootView, address, distance, image, num,
          price, spec, title);
    }
    // For example, a missing title leaves id at R.id.title, and the message ends with that id's
    // resource name in package:id/title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
