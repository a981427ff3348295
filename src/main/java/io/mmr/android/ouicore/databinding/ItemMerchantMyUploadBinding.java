/*
 * Binds the item_merchant_my_upload layout, a LinearLayout with a rounded cover view and three
 * text views. inflate produces the tree and passes it to bind. bind checks the four children in
 * declaration order and either returns the holder or throws a NullPointerException naming the
 * first id it could not find.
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
import io.mmr.android.ouicore.widget.RoundedAvatarView;

public final class ItemMerchantMyUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RoundedAvatarView; a different view class under ivCover fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final RoundedAvatarView ivCover;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemMerchantMyUploadBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedAvatarView ivCover, @NonNull TextView tvAddress, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchantMyUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item; the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchantMyUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_merchant_my_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchantMyUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If ivCover and tvStatus were both absent, id would still be R.id.ivCover at the break, so
      // only that one is reported.
      id = R.id.ivCover;
      RoundedAvatarView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Construction happens only after all four lookups return non-null views.
      return new ItemMerchantMyUploadBinding((LinearLayout) rootView, ivCover, tvAddress, tvName,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent child ends here, so bind never returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
