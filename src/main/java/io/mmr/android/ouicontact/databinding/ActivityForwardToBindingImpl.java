/*
 * Concrete binding for the forward-to layout: it maps the layout's views into a ten-slot array,
 * casts the slots into the parent's fields, and wires an included back bar through
 * ViewBackBinding. No variable is read when bindings run, so the rebind cycle only tracks one
 * dirty bit, which executeBindings clears.
 */
package io.mmr.android.ouicontact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicontact.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;
import io.mmr.android.ouicore.widget.SearchView;

public class ActivityForwardToBindingImpl extends ActivityForwardToBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slots 0 to 2 are not listed here and
    // are found by mapBindings from the layout's tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.searchView, 3);
    sViewsWithIds.put(R.id.menuGroup, 4);
    sViewsWithIds.put(R.id.men1, 5);
    sViewsWithIds.put(R.id.men2, 6);
    sViewsWithIds.put(R.id.men_bg1, 7);
    sViewsWithIds.put(R.id.men_bg2, 8);
    sViewsWithIds.put(R.id.fragment_container, 9);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final RelativeLayout mboundView1;
  @Nullable
  private final ViewBackBinding mboundView11;

  public ActivityForwardToBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count of 10 must stay one above the highest index used (9, fragment_container), or
    // that view would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityForwardToBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[9]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (RadioGroup) bindings[4]
        , (SearchView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Tags on the two container views are cleared once mapBindings has resolved them, since only
    // the slot references are needed from here on.
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // The back bar is optional: when slot 2 is empty the field stays null instead of binding a
    // missing view.
    this.mboundView11 = bindings[2] != null ? ViewBackBinding.bind((View) bindings[2]) : null;
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind; hasPendingBindings reports true until
    // executeBindings clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for every variable id and stores nothing; executeBindings reads no variable.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
