/*
 * Concrete binding for activity_quick_register that holds no binding expressions or variables,
 * only view lookups. Construction asks mapBindings to walk the root view once and fill a 23-slot
 * array, using the id-to-index table built in the static block. It then casts each slot to its
 * widget type and hands the views to the abstract base. invalidateAll, hasPendingBindings and
 * executeBindings share the dirty flag, which they read and write under this object's lock:
 * invalidation sets it to 1 and running the bindings clears it.
 */
package io.mmr.android.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;

public class ActivityQuickRegisterBindingImpl extends ActivityQuickRegisterBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts, so mapBindings has nothing extra to expand.
    sIncludes = null;
    // Each view id maps to its slot in the bindings array. Slot 0 is kept for the root, so indices
    // run from 1 to 22. Adding a view means extending this table, the array size of 23 and the
    // casts together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.phone, 2);
    sViewsWithIds.put(R.id.nickname, 3);
    sViewsWithIds.put(R.id.password, 4);
    sViewsWithIds.put(R.id.gender_group, 5);
    sViewsWithIds.put(R.id.male, 6);
    sViewsWithIds.put(R.id.female, 7);
    sViewsWithIds.put(R.id.location_layout, 8);
    sViewsWithIds.put(R.id.location_text, 9);
    sViewsWithIds.put(R.id.company_name, 10);
    sViewsWithIds.put(R.id.company_contact, 11);
    sViewsWithIds.put(R.id.company_phone, 12);
    sViewsWithIds.put(R.id.company_region_layout, 13);
    sViewsWithIds.put(R.id.company_region_text, 14);
    sViewsWithIds.put(R.id.company_district, 15);
    sViewsWithIds.put(R.id.company_address_layout, 16);
    sViewsWithIds.put(R.id.company_address_text, 17);
    sViewsWithIds.put(R.id.company_capital, 18);
    sViewsWithIds.put(R.id.company_established_date_layout, 19);
    sViewsWithIds.put(R.id.company_established_date_text, 20);
    sViewsWithIds.put(R.id.company_business_scope, 21);
    sViewsWithIds.put(R.id.submit, 22);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public ActivityQuickRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is one slot for the root plus the 22 mapped ids. For example, the view with R.id.phone
    // lands in bindings[2].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private ActivityQuickRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base constructor's parameter order, which is why the indices jump around:
    // avatar comes first as bindings[1], then companyAddressLayout as bindings[16]. Zero observed
    // local fields is passed because nothing in this layout is observed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.EditText) bindings[21]
        , (android.widget.EditText) bindings[18]
        , (android.widget.EditText) bindings[11]
        , (android.widget.EditText) bindings[15]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioGroup) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.Button) bindings[22]
        );
    // Slot 0 is the root ScrollView, which has no entry in the id table and is kept here rather
    // than in the base class.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first rebind request runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any prior flags, including the all-ones starting value, with the single bit
        // this layout uses.
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock; it schedules executeBindings rather than running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag, such as 1 after invalidateAll, means executeBindings has not run since
        // the last invalidation.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so nothing is stored for any id and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, running the bindings only clears the dirty flag, after
      // which hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
