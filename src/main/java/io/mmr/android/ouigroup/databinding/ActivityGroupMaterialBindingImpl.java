/*
 * Drives the material screen's views from a GroupVM. Visibility of groupName and icEdit follows
 * isOwnerOrAdmin, and two text views show the group's name and ID from groupsInfo. Setting the
 * model, or a change in either observed state, raises a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the instance lock, re-reads only what
 * they select, re-registers the observers and writes the views. The constructor ends with
 * invalidateAll so that the first pass applies every expression.
 */
package io.mmr.android.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouigroup.BR;
import io.mmr.android.ouigroup.R;

public class ActivityGroupMaterialBindingImpl extends ActivityGroupMaterialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the array that mapBindings fills; slots 0 to 6 and 8 are not
        // listed here and come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 7);
        sViewsWithIds.put(R.id.avatarEdit, 9);
        sViewsWithIds.put(R.id.groupAvatar, 10);
        sViewsWithIds.put(R.id.qrCode, 11);
        sViewsWithIds.put(R.id.qrCode1, 12);
        sViewsWithIds.put(R.id.groupMember, 13);
        sViewsWithIds.put(R.id.recyclerview, 14);
        sViewsWithIds.put(R.id.all, 15);
        sViewsWithIds.put(R.id.topChat, 16);
        sViewsWithIds.put(R.id.topSlideButton, 17);
        sViewsWithIds.put(R.id.no_disturb, 18);
        sViewsWithIds.put(R.id.clearRecord, 19);
        sViewsWithIds.put(R.id.quitGroup, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Binding of the included layout at slot 8; it is null when that slot holds no view, so any
     * use needs a check.
     */
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewDividingLineBinding mboundView21;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityGroupMaterialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityGroupMaterialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observed states, local field 0 for isOwnerOrAdmin and 1 for
        // groupsInfo. The casts assume the layout places these view types at these slots.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (bindings[7] != null) ? io.mmr.android.ouicore.databinding.ViewBackBinding.bind((View) bindings[7]) : null
            , (android.widget.LinearLayout) bindings[19]
            , (io.mmr.android.ouicore.widget.GroupAvatarView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (io.mmr.android.ouicore.widget.SlideButton) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (io.mmr.android.ouicore.widget.SlideButton) bindings[17]
            );
        // Clears the layout's binding tags on the views written here; the root gets this binding's
        // own tag in setRootTag.
        this.groupName.setTag(null);
        this.icEdit.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (bindings[8] != null) ? io.mmr.android.ouicore.databinding.ViewDividingLineBinding.bind((View) bindings[8]) : null;
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // invalidateAll must come after every field above is assigned, because the rebind it
        // schedules reads them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs bit 0x8, which lies in both masks 0xd and 0xe, so the next pass
        // runs every expression block.
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Only BR.GroupVM is accepted and cast to GroupVM; any other id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (BR.GroupVM == variableId) {
            setGroupVM((io.mmr.android.ouicore.vm.GroupVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroupVM(@Nullable io.mmr.android.ouicore.vm.GroupVM GroupVM) {
        // Stores the model before raising 0x4; that bit lies in both masks, so changing only the
        // model re-reads both states and moves their observers to the new model's fields.
        this.mGroupVM = GroupVM;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.GroupVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration; returning true makes
        // the runtime request a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupVMIsOwnerOrAdmin((io.mmr.android.ouicore.base.vm.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeGroupVMGroupsInfo((io.mmr.android.ouicore.base.vm.State<io.mmr.android.ouicore.entity.GroupInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupVMIsOwnerOrAdmin(io.mmr.android.ouicore.base.vm.State<java.lang.Boolean> GroupVMIsOwnerOrAdmin, int fieldId) {
        // Only BR._all counts. Bit 0x1 selects the visibility block (0x1 & 0xd = 0x1) but not the
        // text block (0x1 & 0xe = 0).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupVMGroupsInfo(io.mmr.android.ouicore.base.vm.State<io.mmr.android.ouicore.entity.GroupInfo> GroupVMGroupsInfo, int fieldId) {
        // Bit 0x2 selects only the text block: 0x2 & 0xe = 0x2, while 0x2 & 0xd = 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a bit raised during this pass
        // survives for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int groupVMIsOwnerOrAdminViewVISIBLEViewGONE = 0;
        java.lang.String groupVMGroupsInfoGetGroupName = null;
        io.mmr.android.ouicore.vm.GroupVM groupVM = mGroupVM;
        io.mmr.android.ouicore.base.vm.State<java.lang.Boolean> groupVMIsOwnerOrAdmin = null;
        java.lang.Boolean groupVMIsOwnerOrAdminGetValue = null;
        boolean safeUnboxGroupVMIsOwnerOrAdminGetValue = false;
        java.lang.String groupVMGroupsInfoGetGroupID = null;
        io.mmr.android.ouicore.base.vm.State<io.mmr.android.ouicore.entity.GroupInfo> groupVMGroupsInfo = null;
        io.mmr.android.ouicore.entity.GroupInfo groupVMGroupsInfoGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (groupVM != null) {
                        // read GroupVM.isOwnerOrAdmin
                        groupVMIsOwnerOrAdmin = groupVM.isOwnerOrAdmin;
                    }
                    // Runs even with a null state: passing null drops the observer held for slot
                    // 0, so an absent model stops triggering rebinds.
                    updateLiveDataRegistration(0, groupVMIsOwnerOrAdmin);


                    // safeUnbox below turns a null Boolean into false, so a missing model, state
                    // or value gives View.GONE for both views.
                    if (groupVMIsOwnerOrAdmin != null) {
                        // read GroupVM.isOwnerOrAdmin.getValue()
                        groupVMIsOwnerOrAdminGetValue = groupVMIsOwnerOrAdmin.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.isOwnerOrAdmin.getValue())
                    safeUnboxGroupVMIsOwnerOrAdminGetValue = androidx.databinding.ViewDataBinding.safeUnbox(groupVMIsOwnerOrAdminGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(safeUnboxGroupVMIsOwnerOrAdminGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.isOwnerOrAdmin.getValue()) ? View.VISIBLE : View.GONE
                groupVMIsOwnerOrAdminViewVISIBLEViewGONE = ((safeUnboxGroupVMIsOwnerOrAdminGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0xeL) != 0) {

                    if (groupVM != null) {
                        // read GroupVM.groupsInfo
                        groupVMGroupsInfo = groupVM.groupsInfo;
                    }
                    // Same as for slot 0 above, but for groupsInfo in slot 1.
                    updateLiveDataRegistration(1, groupVMGroupsInfo);


                    if (groupVMGroupsInfo != null) {
                        // read GroupVM.groupsInfo.getValue()
                        groupVMGroupsInfoGetValue = groupVMGroupsInfo.getValue();
                    }


                // Name and ID stay null when the model, the state or the GroupInfo is null, and
                // those nulls are passed to both text views.
                if (groupVMGroupsInfoGetValue != null) {
                    // read GroupVM.groupsInfo.getValue().getGroupName()
                    groupVMGroupsInfoGetGroupName = groupVMGroupsInfoGetValue.getGroupName();
                    // read GroupVM.groupsInfo.getValue().getGroupID()
                    groupVMGroupsInfoGetGroupID = groupVMGroupsInfoGetValue.getGroupID();
                }
            }
        }
        // The writes reuse the read masks, so a view is touched only when one of its inputs
        // changed; for example, a groupsInfo change alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {

            this.groupName.setVisibility(groupVMIsOwnerOrAdminViewVISIBLEViewGONE);
            this.icEdit.setVisibility(groupVMIsOwnerOrAdminViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // mboundView4 receives the group name and mboundView6 the group ID.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, groupVMGroupsInfoGetGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, groupVMGroupsInfoGetGroupID);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupVM.isOwnerOrAdmin
        flag 1 (0x2L): groupVM.groupsInfo
        flag 2 (0x4L): groupVM
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(groupVM.isOwnerOrAdmin.getValue()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(groupVM.isOwnerOrAdmin.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
