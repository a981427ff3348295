/*
 * Wraps the item_association layout: the inflate overloads build its view tree and pass the root
 * to bind, which finds the logo image view and three text views by ID and keeps them, with the
 * LinearLayout root, in final fields. Callers read the public fields after inflate or bind
 * returns. A layout that lacks any of the four IDs, or whose root is not a LinearLayout, makes
 * bind throw rather than return a partly filled object.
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

public final class ItemAssociationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAssociationLocation;

  @NonNull
  public final TextView tvAssociationName;

  @NonNull
  public final TextView tvAssociationPresident;

  private ItemAssociationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvAssociationLocation, @NonNull TextView tvAssociationName,
      @NonNull TextView tvAssociationPresident) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvAssociationLocation = tvAssociationLocation;
    this.tvAssociationName = tvAssociationName;
    this.tvAssociationPresident = tvAssociationPresident;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, while false
    // stops the inflater from adding the view itself; the addView below does that instead, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssociationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_association_location;
      TextView tvAssociationLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociationLocation == null) {
        break missingId;
      }

      id = R.id.tv_association_name;
      TextView tvAssociationName = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociationName == null) {
        break missingId;
      }

      id = R.id.tv_association_president;
      TextView tvAssociationPresident = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociationPresident == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemAssociationBinding((LinearLayout) rootView, ivLogo, tvAssociationLocation,
          tvAssociationName, tvAssociationPresident);
    }
    // id still holds the ID of the first lookup that came back null, for example
    // R.id.tv_association_name when only the name view is absent, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
