/*
 * Binds the item_specifi layout: a LinearLayout root with eleven children. These are two nested
 * LinearLayouts, a plain View, three EditTexts, four TextViews and an ImageView. inflate builds
 * the tree and passes it to bind, which looks up each child by ID in a fixed order. A binding is
 * returned only when all eleven are present. The first missing ID ends the search and is reported
 * by resource name in a NullPointerException.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemSpecifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout breedLayout;

  @NonNull
  public final TextView breedText;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final LinearLayout itemSpecifiContainer;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View itemSpecifiLine;

  @NonNull
  public final EditText numInput;

  @NonNull
  public final EditText priceInput;

  @NonNull
  public final TextView pricePicker;

  @NonNull
  public final EditText specifiInput;

  @NonNull
  public final TextView specifiPicker;

  @NonNull
  public final TextView unitPicker;

  private ItemSpecifiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout breedLayout,
      @NonNull TextView breedText, @NonNull ImageView deleteButton,
      @NonNull LinearLayout itemSpecifiContainer, @NonNull View itemSpecifiLine,
      @NonNull EditText numInput, @NonNull EditText priceInput, @NonNull TextView pricePicker,
      @NonNull EditText specifiInput, @NonNull TextView specifiPicker,
      @NonNull TextView unitPicker) {
    this.rootView = rootView;
    this.breedLayout = breedLayout;
    this.breedText = breedText;
    this.deleteButton = deleteButton;
    this.itemSpecifiContainer = itemSpecifiContainer;
    this.itemSpecifiLine = itemSpecifiLine;
    this.numInput = numInput;
    this.priceInput = priceInput;
    this.pricePicker = pricePicker;
    this.specifiInput = specifiInput;
    this.specifiPicker = specifiPicker;
    this.unitPicker = unitPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root. When requested, attachment is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_specifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecifiBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Lookups follow field order from breed_layout to unit_picker. For a layout that lacks only
    // delete_button, breed_layout and breed_text are found, the third lookup returns null, and the
    // message names delete_button.
    missingId: {
      id = R.id.breed_layout;
      LinearLayout breedLayout = ViewBindings.findChildViewById(rootView, id);
      if (breedLayout == null) {
        break missingId;
      }

      id = R.id.breed_text;
      TextView breedText = ViewBindings.findChildViewById(rootView, id);
      if (breedText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.item_specifi_container;
      // The generic result is assigned to the declared type, so a view of an incompatible class
      // under this ID fails with ClassCastException instead of a null.
      LinearLayout itemSpecifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecifiContainer == null) {
        break missingId;
      }

      id = R.id.item_specifi_line;
      View itemSpecifiLine = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecifiLine == null) {
        break missingId;
      }

      id = R.id.num_input;
      EditText numInput = ViewBindings.findChildViewById(rootView, id);
      if (numInput == null) {
        break missingId;
      }

      id = R.id.price_input;
      EditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.price_picker;
      TextView pricePicker = ViewBindings.findChildViewById(rootView, id);
      if (pricePicker == null) {
        break missingId;
      }

      id = R.id.specifi_input;
      EditText specifiInput = ViewBindings.findChildViewById(rootView, id);
      if (specifiInput == null) {
        break missingId;
      }

      id = R.id.specifi_picker;
      TextView specifiPicker = ViewBindings.findChildViewById(rootView, id);
      if (specifiPicker == null) {
        break missingId;
      }

      id = R.id.unit_picker;
      TextView unitPicker = ViewBindings.findChildViewById(rootView, id);
      if (unitPicker == null) {
        break missingId;
      }

      // Reached only when all eleven views are found. The cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new ItemSpecifiBinding((LinearLayout) rootView, breedLayout, breedText, deleteButton,
          itemSpecifiContainer, itemSpecifiLine, numInput, priceInput, pricePicker, specifiInput,
          specifiPicker, unitPicker);
    }
    // Only a break from the labelled block gets here, with id holding the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
