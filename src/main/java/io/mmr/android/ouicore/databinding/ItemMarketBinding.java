/*
 * Maps the item_market layout's LinearLayout root and its three children, a logo ImageView and two
 * TextViews, onto final fields. inflate creates the views and passes the root to bind. bind looks
 * up each child by id and throws a NullPointerException naming the first missing one, so a binding
 * is only built when all three views are present.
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

public final class ItemMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvMarketLocation;

  @NonNull
  public final TextView tvMarketName;

  private ItemMarketBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvMarketLocation, @NonNull TextView tvMarketName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvMarketLocation = tvMarketLocation;
    this.tvMarketName = tvMarketName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root; a true attachToParent then relies on parent
    // being non-null for addView.
    View root = inflater.inflate(R.layout.item_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run logo, location, name, and id always holds the one being searched, so a break
    // reports exactly that view, for example tv_market_location when only it is missing.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_market_location;
      TextView tvMarketLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketLocation == null) {
        break missingId;
      }

      id = R.id.tv_market_name;
      TextView tvMarketName = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketName == null) {
        break missingId;
      }

      // Throws a ClassCastException here unless the layout root is a LinearLayout.
      return new ItemMarketBinding((LinearLayout) rootView, ivLogo, tvMarketLocation, tvMarketName);
    }
    // getResourceName expands the int id into its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
