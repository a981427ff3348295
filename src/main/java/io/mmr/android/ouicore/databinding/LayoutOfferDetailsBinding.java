/*
 * Binds the offer details layout, a LinearLayout root holding an empty-state LinearLayout, a
 * TextView count and a RecyclerView list. inflate builds R.layout.layout_offer_details and hands
 * the root to bind. bind requires all three children by id, and the first one missing produces a
 * NullPointerException naming it.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class LayoutOfferDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound even though the layout also holds a list; bind requires both views to exist, and
   * choosing which of them to show is left to the caller.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView offerCount;

  @NonNull
  public final RecyclerView offerList;

  private LayoutOfferDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView offerCount,
      @NonNull RecyclerView offerList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.offerCount = offerCount;
    this.offerList = offerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets this layout's root rather than the parent, whose role here is
    // only to give layout params; addView attaches afterwards when asked.
    View root = inflater.inflate(R.layout.layout_offer_details, parent, false);
    // With attachToParent true, parent has to be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOfferDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups stop at the first absent view: if empty_layout is missing, id stays
    // R.id.empty_layout and offer_count and offer_list are not searched.
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.offer_count;
      TextView offerCount = ViewBindings.findChildViewById(rootView, id);
      if (offerCount == null) {
        break missingId;
      }

      id = R.id.offer_list;
      RecyclerView offerList = ViewBindings.findChildViewById(rootView, id);
      if (offerList == null) {
        break missingId;
      }

      // Cast requires a LinearLayout root.
      return new LayoutOfferDetailsBinding((LinearLayout) rootView, emptyLayout, offerCount,
          offerList);
    }
    // The resource name of the failing id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
