/*
 * Binds the item_miao_mu layout to typed fields, so callers can reach its child views without
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind. A caller
 * that already has an inflated root can call bind directly. bind resolves fourteen children by id
 * and then builds the binding. Every field is final and set once in the private constructor, so
 * instances come only from bind. A layout that lacks any required id fails inside bind, not later
 * when a field is used.
 */
package io.openim.android.ouicore.databinding;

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

import io.openim.android.ouicore.R;

/**
 * Holds the views of one inflated item; rootView and miaomuItemLayout refer to the same
 * LinearLayout, because bind passes the root for both.
 */
public final class ItemMiaoMuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemBreed;

  @NonNull
  public final TextView itemBrowseCount;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final TextView itemQuoteUnit;

  @NonNull
  public final TextView itemSpecification;

  @NonNull
  public final TextView itemUnit;

  @NonNull
  public final TextView itemUpdateTime;

  @NonNull
  public final TextView miaoMuEdit;

  @NonNull
  public final TextView miaoMuExpose;

  @NonNull
  public final TextView miaoMuShare;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout miaomuItemLayout;

  /**
   * Private so that instances come only from bind, which calls it only after every lookup has
   * returned a non-null view.
   */
  private ItemMiaoMuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionPanel,
      @NonNull TextView itemAddress, @NonNull TextView itemBreed, @NonNull TextView itemBrowseCount,
      @NonNull ImageView itemImage, @NonNull TextView itemPrice, @NonNull TextView itemQuantity,
      @NonNull TextView itemQuoteUnit, @NonNull TextView itemSpecification,
      @NonNull TextView itemUnit, @NonNull TextView itemUpdateTime, @NonNull TextView miaoMuEdit,
      @NonNull TextView miaoMuExpose, @NonNull TextView miaoMuShare,
      @NonNull LinearLayout miaomuItemLayout) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.itemAddress = itemAddress;
    this.itemBreed = itemBreed;
    this.itemBrowseCount = itemBrowseCount;
    this.itemImage = itemImage;
    this.itemPrice = itemPrice;
    this.itemQuantity = itemQuantity;
    this.itemQuoteUnit = itemQuoteUnit;
    this.itemSpecification = itemSpecification;
    this.itemUnit = itemUnit;
    this.itemUpdateTime = itemUpdateTime;
    this.miaoMuEdit = miaoMuEdit;
    this.miaoMuExpose = miaoMuExpose;
    this.miaoMuShare = miaoMuShare;
    this.miaomuItemLayout = miaomuItemLayout;
  }

  /**
   * Returns the LinearLayout that bind received, typed as LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no layout params are generated from a container for the root, and the caller
   * must add the returned root to a parent itself.
   */
  @NonNull
  public static ItemMiaoMuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ItemMiaoMuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while returning the item root instead of parent; any attaching happens separately
    // afterwards.
    View root = inflater.inflate(R.layout.item_miao_mu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing id is reported after the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works for any view whose descendants carry the fourteen ids; the root itself must be a
   * LinearLayout, or the casts at the end throw ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ItemMiaoMuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried;
    // if every lookup succeeds the block returns, so the code after it runs only on failure.
    missingId: {
      id = R.id.action_panel;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when nothing matches.
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.item_address;
      TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_breed;
      // For example, if item_address is found but item_breed is not, id is R.id.item_breed at the
      // break, the remaining eleven lookups are skipped, and the message names item_breed.
      TextView itemBreed = ViewBindings.findChildViewById(rootView, id);
      if (itemBreed == null) {
        break missingId;
      }

      id = R.id.item_browse_count;
      TextView itemBrowseCount = ViewBindings.findChildViewById(rootView, id);
      if (itemBrowseCount == null) {
        break missingId;
      }

      id = R.id.item_image;
      // The only ImageView here; if the id belongs to a view of another type, the implicit cast on
      // assignment throws ClassCastException rather than yielding null.
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_quantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.item_quote_unit;
      TextView itemQuoteUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemQuoteUnit == null) {
        break missingId;
      }

      id = R.id.item_specification;
      TextView itemSpecification = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecification == null) {
        break missingId;
      }

      id = R.id.item_unit;
      TextView itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      id = R.id.item_update_time;
      TextView itemUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdateTime == null) {
        break missingId;
      }

      id = R.id.miao_mu_edit;
      TextView miaoMuEdit = ViewBindings.findChildViewById(rootView, id);
      if (miaoMuEdit == null) {
        break missingId;
      }

      id = R.id.miao_mu_expose;
      TextView miaoMuExpose = ViewBindings.findChildViewById(rootView, id);
      if (miaoMuExpose == null) {
        break missingId;
      }

      id = R.id.miao_mu_share;
      TextView miaoMuShare = ViewBindings.findChildViewById(rootView, id);
      if (miaoMuShare == null) {
        break missingId;
      }

      LinearLayout miaomuItemLayout = (LinearLayout) rootView;

      return new ItemMiaoMuBinding((LinearLayout) rootView, actionPanel, itemAddress, itemBreed,
          itemBrowseCount, itemImage, itemPrice, itemQuantity, itemQuoteUnit, itemSpecification,
          itemUnit, itemUpdateTime, miaoMuEdit, miaoMuExpose, miaoMuShare, miaomuItemLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
