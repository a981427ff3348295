/*
 * Wraps item_breed_history_tag, whose root view is also its only bound view. bind casts the root
 * to TextView and stores that one object both as the root and as breedSearchTagText, so the two
 * fields always refer to the same view.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicore.R;

public final class ItemBreedHistoryTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView breedSearchTagText;

  private ItemBreedHistoryTagBinding(@NonNull TextView rootView,
      @NonNull TextView breedSearchTagText) {
    this.rootView = rootView;
    this.breedSearchTagText = breedSearchTagText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreedHistoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreedHistoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_breed_history_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreedHistoryTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is done; a root that is not a TextView makes this cast throw
    // ClassCastException.
    TextView breedSearchTagText = (TextView) rootView;

    return new ItemBreedHistoryTagBinding((TextView) rootView, breedSearchTagText);
  }
}
