/*
 * Typed handle for the activity_mmr_moment layout, whose only exposed view is its RecyclerView.
 * inflate and bind pass this layout id and the default binding component to ViewDataBinding. The
 * concrete Impl passes the RecyclerView it found into the constructor, which stores it once.
 */
package io.mmr.android.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.mmr.android.ouicontact.R;

/**
 * Holds the views of R.layout.activity_mmr_moment.
 */
public abstract class ActivityMmrMomentBinding extends ViewDataBinding {
  /**
   * Set only in the constructor, from the view that the Impl's mapBindings placed in slot 1.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityMmrMomentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMmrMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMmrMomentBinding>inflateInternal(inflater, R.layout.activity_mmr_moment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and attachToRoot false, so the root comes back detached and the caller must attach
   * it.
   */
  @NonNull
  public static ActivityMmrMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must come from activity_mmr_moment. The cast assumes the binding found for that
   * layout id is this type.
   */
  public static ActivityMmrMomentBinding bind(@NonNull View view) {
    return (ActivityMmrMomentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_mmr_moment);
  }
}
