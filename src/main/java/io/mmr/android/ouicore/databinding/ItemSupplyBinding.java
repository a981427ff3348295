/*
 * Wraps the inflated supply item layout, whose root is a CardView, and keeps fourteen of its child
 * views in final fields so callers can reach them without repeated lookups. The only ways to get
 * an instance are the two inflate overloads and bind, and both inflate overloads end in bind. bind
 * resolves every child by id in a fixed order and builds the object only once all of them are
 * found. If a child is absent, bind stops at the first missing one and throws a
 * NullPointerException naming that id, so a layout edit that drops or renames a view fails at bind
 * time rather than on first use.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemSupplyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final TextView assureTag;

  @NonNull
  public final TextView breedTv;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lookTag;

  /**
   * Typed as CardView like the root; the lookup result is cast to this type on assignment in bind,
   * so a different widget under this id throws ClassCastException there.
   */
  @NonNull
  public final CardView matchDemandBtn;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView quantityTv;

  /**
   * The field name is camelCase but bind finds it under R.id.quote_unit, so renaming that id in
   * the layout means changing the lookup, not this field.
   */
  @NonNull
  public final TextView quoteUnit;

  @NonNull
  public final TextView realNameTag;

  @NonNull
  public final TextView specTv;

  @NonNull
  public final TextView unitTv;

  @NonNull
  public final TextView viewCountTv;

  /**
   * Private, so every instance passes through bind, which has already checked that each argument
   * is non-null; the constructor only stores references.
   */
  private ItemSupplyBinding(@NonNull CardView rootView, @NonNull TextView addressTv,
      @NonNull TextView assureTag, @NonNull TextView breedTv, @NonNull CheckBox checkbox,
      @NonNull ImageView imageView, @NonNull TextView lookTag, @NonNull CardView matchDemandBtn,
      @NonNull TextView priceTv, @NonNull TextView quantityTv, @NonNull TextView quoteUnit,
      @NonNull TextView realNameTag, @NonNull TextView specTv, @NonNull TextView unitTv,
      @NonNull TextView viewCountTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.assureTag = assureTag;
    this.breedTv = breedTv;
    this.checkbox = checkbox;
    this.imageView = imageView;
    this.lookTag = lookTag;
    this.matchDemandBtn = matchDemandBtn;
    this.priceTv = priceTv;
    this.quantityTv = quantityTv;
    this.quoteUnit = quoteUnit;
    this.realNameTag = realNameTag;
    this.specTv = specTv;
    this.unitTv = unitTv;
    this.viewCountTv = viewCountTv;
  }

  /**
   * Returns the same CardView passed to bind, typed as CardView so callers need no cast to use
   * card methods.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater does not apply the
   * layout parameters declared on the root element, so the caller must supply them when adding the
   * view.
   */
  @NonNull
  public static ItemSupplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand afterwards, so the root still gets
   * layout parameters from parent when it is given; attachToParent true with a null parent throws
   * a NullPointerException at addView.
   */
  @NonNull
  public static ItemSupplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_supply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupplyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // lookup that failed.
    int id;
    missingId: {
      // Each id is stored before its lookup, e.g. if addressTv is found but assureTag is not, id
      // holds R.id.assureTag at the break and the remaining views are never searched.
      id = R.id.addressTv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.assureTag;
      TextView assureTag = ViewBindings.findChildViewById(rootView, id);
      if (assureTag == null) {
        break missingId;
      }

      id = R.id.breedTv;
      TextView breedTv = ViewBindings.findChildViewById(rootView, id);
      if (breedTv == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lookTag;
      TextView lookTag = ViewBindings.findChildViewById(rootView, id);
      if (lookTag == null) {
        break missingId;
      }

      id = R.id.matchDemandBtn;
      CardView matchDemandBtn = ViewBindings.findChildViewById(rootView, id);
      if (matchDemandBtn == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.quantityTv;
      TextView quantityTv = ViewBindings.findChildViewById(rootView, id);
      if (quantityTv == null) {
        break missingId;
      }

      id = R.id.quote_unit;
      TextView quoteUnit = ViewBindings.findChildViewById(rootView, id);
      if (quoteUnit == null) {
        break missingId;
      }

      id = R.id.realNameTag;
      TextView realNameTag = ViewBindings.findChildViewById(rootView, id);
      if (realNameTag == null) {
        break missingId;
      }

      id = R.id.specTv;
      TextView specTv = ViewBindings.findChildViewById(rootView, id);
      if (specTv == null) {
        break missingId;
      }

      id = R.id.unitTv;
      TextView unitTv = ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      id = R.id.viewCountTv;
      TextView viewCountTv = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast comes last, so a root of
      // the wrong type throws ClassCastException only after every child was found.
      return new ItemSupplyBinding((CardView) rootView, addressTv, assureTag, breedTv, checkbox,
          imageView, lookTag, matchDemandBtn, priceTv, quantityTv, quoteUnit, realNameTag, specTv,
          unitTv, viewCountTv);
    }
    // Turns the saved id into its full resource name, in package:id/priceTv form when priceTv was
    // the missing view, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
