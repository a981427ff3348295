/*
 * Gives typed access to the eight child views of the item_league layout: seven TextViews and a
 * UserAvatarWidget under a LinearLayout root. Either inflate method inflates the layout and
 * delegates to bind, which resolves each child by id in field order and stops at the first id not
 * found. A missing child ends in a NullPointerException carrying that id's resource name, so a
 * returned binding never holds a null view.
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
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public final class ItemLeagueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * The one custom widget type in this binding; a view with id avatar that is of another class
   * would fail with a ClassCastException when assigned in bind.
   */
  @NonNull
  public final UserAvatarWidget avatar;

  @NonNull
  public final TextView breed;

  @NonNull
  public final TextView browseCount;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView firm;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  private ItemLeagueBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull UserAvatarWidget avatar, @NonNull TextView breed, @NonNull TextView browseCount,
      @NonNull TextView distance, @NonNull TextView firm, @NonNull TextView name,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.address = address;
    this.avatar = avatar;
    this.breed = breed;
    this.browseCount = browseCount;
    this.distance = distance;
    this.firm = firm;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below so that bind always receives the inflated
    // root; inflate with true would hand back parent instead.
    View root = inflater.inflate(R.layout.item_league, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeagueBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up; if address through firm are found but name is not, the
    // break leaves id at R.id.name and the phone lookup never runs.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarWidget avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.breed;
      TextView breed = ViewBindings.findChildViewById(rootView, id);
      if (breed == null) {
        break missingId;
      }

      id = R.id.browse_count;
      TextView browseCount = ViewBindings.findChildViewById(rootView, id);
      if (browseCount == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.firm;
      TextView firm = ViewBindings.findChildViewById(rootView, id);
      if (firm == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise this cast throws a ClassCastException
      // even though all eight lookups succeeded.
      return new ItemLeagueBinding((LinearLayout) rootView, address, avatar, breed, browseCount,
          distance, firm, name, phone);
    }
    // Reached only through a break; getResourceName turns the saved id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
