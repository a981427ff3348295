/*
 * Binds item_recommend, a LinearLayout root with one ImageView and nine text views, to typed
 * fields. inflate creates the tree and passes it to bind. bind resolves the ten child IDs in
 * declaration order and throws a NullPointerException naming the first one not found. Otherwise it
 * builds the binding through the private constructor. The binding holds references and sets
 * nothing on the views.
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

public final class ItemRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView lookAuth;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView realAuth;

  @NonNull
  public final TextView spec;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewNum;

  private ItemRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView distance, @NonNull ImageView image, @NonNull TextView lookAuth,
      @NonNull TextView num, @NonNull TextView price, @NonNull TextView realAuth,
      @NonNull TextView spec, @NonNull TextView title, @NonNull TextView viewNum) {
    this.rootView = rootView;
    this.address = address;
    this.distance = distance;
    this.image = image;
    this.lookAuth = lookAuth;
    this.num = num;
    this.price = price;
    this.realAuth = realAuth;
    this.spec = spec;
    this.title = title;
    this.viewNum = viewNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item root, not the parent; attachToParent is
    // honoured by the addView below.
    View root = inflater.inflate(R.layout.item_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved so the failure path can name it.
    int id;
    // Any missing view breaks to the code after this block. For example, if real_auth is missing,
    // id equals R.id.real_auth there, and spec, title and view_num are skipped.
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

      id = R.id.image;
      // This is the one non-text view; a view of another class under this ID throws
      // ClassCastException on assignment.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.look_auth;
      TextView lookAuth = ViewBindings.findChildViewById(rootView, id);
      if (lookAuth == null) {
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

      id = R.id.real_auth;
      TextView realAuth = ViewBindings.findChildViewById(rootView, id);
      if (realAuth == null) {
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

      id = R.id.view_num;
      TextView viewNum = ViewBindings.findChildViewById(rootView, id);
      if (viewNum == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root class throws on this cast.
      return new ItemRecommendBinding((LinearLayout) rootView, address, distance, image, lookAuth,
          num, price, realAuth, spec, title, viewNum);
    }
    // The full resource name makes the missing view identifiable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
