/*
 * Wraps the inflated bottom-pop layout so callers reach its root and four text rows through final
 * fields instead of repeated findViewById calls. Both inflate overloads end in bind, which looks
 * up every required child by id and only then builds the object, so an instance never holds a null
 * row. Inflation never attaches by itself: the root is added to the parent afterwards, so bind
 * always gets the layout's own root view.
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

/**
 * Binds the views of layout_bottompop_v3 (BottomPopDialog): a LinearLayout with the text rows
 * menu1..menu4.
 */
public final class LayoutBottompopV3Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout after all four rows were found; a root of
   * another type fails that cast with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menu1;

  @NonNull
  public final TextView menu2;

  @NonNull
  public final TextView menu3;

  @NonNull
  public final TextView menu4;

  /**
   * Private, so bind is the only way to get an instance, and reaching it means every row lookup
   * succeeded.
   */
  private LayoutBottompopV3Binding(@NonNull LinearLayout rootView, @NonNull TextView menu1,
      @NonNull TextView menu2, @NonNull TextView menu3, @NonNull TextView menu4) {
    this.rootView = rootView;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottompopV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottompopV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate with true would return the
    // parent rather than the layout root that bind needs; the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_bottompop_v3, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottompopV3Binding bind(@NonNull View rootView) {
    // Holds the id currently looked up, so after a break it still names the view that was missing.
    int id;
    // The lookups stop at the first absent view, and the message names that one.
    missingId: {
      id = R.id.menu1;
      TextView menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      TextView menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      TextView menu3 = ViewBindings.findChildViewById(rootView, id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu4;
      TextView menu4 = ViewBindings.findChildViewById(rootView, id);
      if (menu4 == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new LayoutBottompopV3Binding((LinearLayout) rootView, menu1, menu2, menu3, menu4);
    }
    // If menu3 is absent, id is still R.id.menu3 and the message ends with its full resource name
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
