/*
 * Keeps the name field and the view model's groupName State in sync in both directions, and
 * enables the submit button only while that name is non-empty. Setting GroupVM, or a change in the
 * observed groupName, raises a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits under the object lock and pushes fresh values into the views. Text
 * typed into the EditText travels back through groupNameandroidTextAttrChanged into groupName, and
 * that write re-enters onFieldChange. The text watcher carrying that listener is installed only on
 * a full invalidation.
 */
package io.mmr.android.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouigroup.BR;
import io.mmr.android.ouigroup.R;

public class ActivityCreateGroupBindingImpl extends ActivityCreateGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and placed at fixed
        // slots 8 to 10 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarEdit, 8);
        sViewsWithIds.put(R.id.selectNum, 9);
        sViewsWithIds.put(R.id.recyclerview, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewDividingLineBinding mboundView01;
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewDividingLineBinding mboundView02;
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewDividingLineBinding mboundView03;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewBackBinding mboundView11;
    // Inverse Binding Event Handlers
    private InverseBindingListener groupNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in groupName. When GroupVM or its groupName is null, the
        // typed text is dropped rather than stored.
        @Override
        public void onChange() {
            // Inverse of GroupVM.groupName.getValue()
            //         is GroupVM.groupName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(groupName);
            // localize variables for thread safety
            // GroupVM != null
            boolean groupVMJavaLangObjectNull = false;
            // GroupVM.groupName
            io.mmr.android.ouicore.base.vm.State<java.lang.String> groupVMGroupName = null;
            // GroupVM.groupName != null
            boolean groupVMGroupNameJavaLangObjectNull = false;
            // GroupVM
            io.mmr.android.ouicore.vm.GroupVM groupVM = mGroupVM;



            groupVMJavaLangObjectNull = (groupVM) != (null);
            if (groupVMJavaLangObjectNull) {


                groupVMGroupName = groupVM.groupName;

                groupVMGroupNameJavaLangObjectNull = (groupVMGroupName) != (null);
                if (groupVMGroupNameJavaLangObjectNull) {




                    // Writing the State makes it notify its observer, which sets flag 0x1 and
                    // rebinds. TextViewBindingAdapter.setText leaves the field alone when the text
                    // already matches, so the round trip stops there.
                    groupVMGroupName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityCreateGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into an 11-slot array: tagged views fill slots 0 to 7 and the
        // id-mapped views fill slots 8 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCreateGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which groupName uses as local field 0. Include
        // slots 4 to 7 become child bindings only when a view is present there.
        super(bindingComponent, root, 1
            , (io.mmr.android.ouicore.widget.AvatarImage) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings read, once each view has been
        // captured.
        this.groupName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (bindings[5] != null) ? io.mmr.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView02 = (bindings[6] != null) ? io.mmr.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView03 = (bindings[7] != null) ? io.mmr.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (bindings[4] != null) ? io.mmr.android.ouicore.databinding.ViewBackBinding.bind((android.view.View) bindings[4]) : null;
        this.submit.setTag(null);
        // invalidateAll comes last, so the first rebind sees every field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 means groupName changed, 0x2 means GroupVM was replaced, and
                // 0x4 means refresh everything. 0x4 is also the only bit that installs the text
                // watcher.
                mDirtyFlags = 0x4L;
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
        // Returns false for any variable id other than BR.GroupVM and leaves the binding
        // unchanged.
        if (BR.GroupVM == variableId) {
            setGroupVM((io.mmr.android.ouicore.vm.GroupVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupVM(@Nullable io.mmr.android.ouicore.vm.GroupVM GroupVM) {
        this.mGroupVM = GroupVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the binding's own GroupVM property before scheduling the rebind.
        notifyPropertyChanged(BR.GroupVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroupVMGroupName((io.mmr.android.ouicore.base.vm.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupVMGroupName(io.mmr.android.ouicore.base.vm.State<java.lang.String> GroupVMGroupName, int fieldId) {
        // Only a whole-object change marks the name dirty. Returning true makes the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are snapshotted and zeroed under the lock, changes that arrive
            // during binding set fresh bits and get their own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // GroupVM.groupName.getValue().empty
        boolean groupNameEmpty = false;
        // localize variables for thread safety
        // GroupVM.groupName.getValue()
        java.lang.String groupVMGroupNameGetValue = null;
        // GroupVM.groupName
        io.mmr.android.ouicore.base.vm.State<java.lang.String> groupVMGroupName = null;
        // !GroupVM.groupName.getValue().empty
        boolean groupVMGroupSubmitEnabledGroupNameEmpty = false;
        // GroupVM
        io.mmr.android.ouicore.vm.GroupVM groupVM = mGroupVM;

        if ((dirtyFlags & 0x7L) != 0) {



                if (groupVM != null) {
                    // read GroupVM.groupName
                    groupVMGroupName = groupVM.groupName;
                }
                // Slot 0 is re-registered on every pass, so a new GroupVM or a null groupName
                // swaps the observer off the old State.
                updateLiveDataRegistration(0, groupVMGroupName);


                if (groupVMGroupName != null) {
                    // read GroupVM.groupName.getValue()
                    groupVMGroupNameGetValue = groupVMGroupName.getValue();
                }

                // a missing name counts as empty
                groupNameEmpty = groupVMGroupNameGetValue == null || groupVMGroupNameGetValue.length() == 0;
                if((dirtyFlags & 0x7L) != 0) {
                    if(groupNameEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read !GroupVM.groupName.getValue().empty
                groupVMGroupSubmitEnabledGroupNameEmpty = !groupNameEmpty;
        }

        // For a name of "Team" the length is 4, so submit is enabled. For null or "" it is
        // disabled, and a null GroupVM likewise shows an empty field with submit disabled.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, groupVMGroupNameGetValue);
            this.submit.setEnabled(groupVMGroupSubmitEnabledGroupNameEmpty);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attaches the watcher only on a full invalidation. With the other three callbacks
            // null, each text change reaches only the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.groupName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, groupNameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
