/*
 * Binds the usual address item, rooted at a LinearLayout, to an address TextView and a delete
 * ImageView held in final fields. The inflate overloads inflate item_usual_address and delegate to
 * bind, which finds both children by id, in order, or throws a NullPointerException naming the
 * missing one.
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

public final class ItemUsualAddressBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so that is the only root type that can back an instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private ItemUsualAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's XML layout parameters are not applied until the
   * view is added somewhere.
   */
  @NonNull
  public static ItemUsualAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens through addView after inflation; true with a null parent throws a
   * NullPointerException there.
   */
  @NonNull
  public static ItemUsualAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_usual_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsualAddressBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the failing id survives the break.
    int id;
    missingId: {
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // R.id.delete_button is also looked up in the upload image item; each search runs only under
      // the rootView passed in, so the shared id finds this layout's own view.
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      return new ItemUsualAddressBinding((LinearLayout) rootView, addressText, deleteButton);
    }
    // If address_text is missing, id is still R.id.address_text and the delete button is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
