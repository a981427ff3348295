/*
 * Maps a layout id and an inflated root view to this module's binding classes. getDataBinder turns
 * the R.layout id into a local id, checks the root view's tag against the one expected form, and
 * constructs the binding. getLayoutId goes the other way, from a tag to a layout id, and
 * convertBrIdToString names a variable id. collectDependencies supplies the mappers for layouts
 * this one does not own. All tables are static and filled once, when the class loads.
 */
package io.mmr.android.ouigroup;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouigroup.databinding.ActivityCreateGroupBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityCreateGroupV3BindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityGroupBulletinBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityGroupDetailBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityGroupManageBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityGroupMaterialBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityGroupMemberBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityGroupQrCodeBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityInitiateGroupBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityMemberPermissionBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivityNoticeDetailBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivitySelectedMemberBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivitySetMuteBindingImpl;
import io.mmr.android.ouigroup.databinding.ActivitySuperGroupMemberBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's data-binding layouts to their binding classes. Layouts it does not know
 * give null or 0, leaving them to the mappers listed in collectDependencies. Adding a layout means
 * updating, together: the constant, INTERNAL_LAYOUT_ID_LOOKUP, the switch, InnerLayoutIdLookup and
 * both map capacities.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. A 0 is read as
     * "not a layout of this module".
     */
    private static final int LAYOUT_ACTIVITYCREATEGROUP = 1;
    /**
     * Each constant is both a value in INTERNAL_LAYOUT_ID_LOOKUP and a case label in
     * getDataBinder. Duplicate case labels do not compile, so every number must be unique.
     */
    private static final int LAYOUT_ACTIVITYCREATEGROUPV3 = 2;
    private static final int LAYOUT_ACTIVITYGROUPBULLETIN = 3;
    private static final int LAYOUT_ACTIVITYGROUPDETAIL = 4;
    private static final int LAYOUT_ACTIVITYGROUPMANAGE = 5;
    private static final int LAYOUT_ACTIVITYGROUPMATERIAL = 6;
    private static final int LAYOUT_ACTIVITYGROUPMEMBER = 7;
    private static final int LAYOUT_ACTIVITYGROUPQRCODE = 8;
    private static final int LAYOUT_ACTIVITYINITIATEGROUP = 9;
    private static final int LAYOUT_ACTIVITYMEMBERPERMISSION = 10;
    private static final int LAYOUT_ACTIVITYNOTICEDETAIL = 11;
    private static final int LAYOUT_ACTIVITYSELECTEDMEMBER = 12;
    private static final int LAYOUT_ACTIVITYSETMUTE = 13;
    /**
     * The highest local id, 14, equals the number of layouts and the capacity of
     * InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYSUPERGROUPMEMBER = 14;

    /**
     * Maps R.layout ids to the local ids above. The capacity of 14 matches the number of entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // Keys are this module's generated R.layout ints, so the table resolves only layouts
        // compiled into this module.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_group, LAYOUT_ACTIVITYCREATEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_group_v3, LAYOUT_ACTIVITYCREATEGROUPV3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_bulletin, LAYOUT_ACTIVITYGROUPBULLETIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_detail, LAYOUT_ACTIVITYGROUPDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_manage, LAYOUT_ACTIVITYGROUPMANAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_material, LAYOUT_ACTIVITYGROUPMATERIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_member, LAYOUT_ACTIVITYGROUPMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_qr_code, LAYOUT_ACTIVITYGROUPQRCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_initiate_group, LAYOUT_ACTIVITYINITIATEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_permission, LAYOUT_ACTIVITYMEMBERPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_detail, LAYOUT_ACTIVITYNOTICEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_selected_member, LAYOUT_ACTIVITYSELECTEDMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_mute, LAYOUT_ACTIVITYSETMUTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_super_group_member, LAYOUT_ACTIVITYSUPERGROUPMEMBER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layoutId from another module yields 0 here, skips the block and ends in null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Example: R.layout.activity_set_mute maps to 13, passes this test and reaches the
        // LAYOUT_ACTIVITYSETMUTE case.
        if(localizedLayoutId > 0) {
            // The root view's tag names the layout it was inflated from. A missing tag on a known
            // layout fails hard instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                // Thrown only for layout ids this module knows. An unknown id with an untagged
                // view returns null without its tag being read.
                throw new RuntimeException("view must have a tag");
            }
            // Each layout here has only the "_0" tag variant. Any other tag on a known layout id
            // is therefore rejected with IllegalArgumentException rather than bound.
            switch(localizedLayoutId) {
                // equals is called on the constant string, so a tag that is not a String fails the
                // match and reaches the throw instead of a cast error.
                case  LAYOUT_ACTIVITYCREATEGROUP: {
                    if ("layout/activity_create_group_0".equals(tag)) {
                        return new ActivityCreateGroupBindingImpl(bindingComponent, view);
                    }
                    // The message includes the tag that was received, telling a wrong layout apart
                    // from a wrong variant.
                    throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
                }
                // activity_create_group and activity_create_group_v3 are separate layouts with
                // separate tags. A v3 tag on the older layout id therefore throws below rather
                // than binding the v3 class.
                case  LAYOUT_ACTIVITYCREATEGROUPV3: {
                    if ("layout/activity_create_group_v3_0".equals(tag)) {
                        return new ActivityCreateGroupV3BindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_create_group_v3 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGROUPBULLETIN: {
                    if ("layout/activity_group_bulletin_0".equals(tag)) {
                        return new ActivityGroupBulletinBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_bulletin is invalid. Received: " + tag);
                }
                // Example: R.layout.activity_group_detail gives local id 4, and the tag
                // "layout/activity_group_detail_0" produces an ActivityGroupDetailBindingImpl.
                case  LAYOUT_ACTIVITYGROUPDETAIL: {
                    if ("layout/activity_group_detail_0".equals(tag)) {
                        return new ActivityGroupDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGROUPMANAGE: {
                    if ("layout/activity_group_manage_0".equals(tag)) {
                        return new ActivityGroupManageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_manage is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGROUPMATERIAL: {
                    if ("layout/activity_group_material_0".equals(tag)) {
                        return new ActivityGroupMaterialBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_material is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGROUPMEMBER: {
                    if ("layout/activity_group_member_0".equals(tag)) {
                        return new ActivityGroupMemberBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_member is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGROUPQRCODE: {
                    if ("layout/activity_group_qr_code_0".equals(tag)) {
                        return new ActivityGroupQrCodeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_qr_code is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINITIATEGROUP: {
                    if ("layout/activity_initiate_group_0".equals(tag)) {
                        return new ActivityInitiateGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_initiate_group is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMEMBERPERMISSION: {
                    if ("layout/activity_member_permission_0".equals(tag)) {
                        return new ActivityMemberPermissionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_member_permission is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNOTICEDETAIL: {
                    if ("layout/activity_notice_detail_0".equals(tag)) {
                        return new ActivityNoticeDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notice_detail is invalid. Received: " + tag);
                }
                // The layout name goes into the tag unchanged, underscores included, followed by
                // "_0".
                case  LAYOUT_ACTIVITYSELECTEDMEMBER: {
                    if ("layout/activity_selected_member_0".equals(tag)) {
                        return new ActivitySelectedMemberBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_selected_member is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETMUTE: {
                    if ("layout/activity_set_mute_0".equals(tag)) {
                        return new ActivitySetMuteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_set_mute is invalid. Received: " + tag);
                }
                // Every case ends in a return or a throw, so none falls through to the next case
                // or to the final null.
                case  LAYOUT_ACTIVITYSUPERGROUPMEMBER: {
                    if ("layout/activity_super_group_member_0".equals(tag)) {
                        return new ActivitySuperGroupMemberBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_super_group_member is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This overload handles multi-root views. No layout in this module is resolved this way,
        // so after the tag check the method always returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same local ids as the single-view form, so only this module's layouts get the
        // tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked; any further views are not looked at.
            final Object tag = views[0].getTag();
            // The tag is only validated here; a tagged view still ends in null below.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * This is the inverse of the tag check: "layout/activity_set_mute_0" gives
     * R.layout.activity_set_mute. Null or unknown tags give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once, without a map lookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw, so a tag missing from the map is turned into 0
        // here.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns null for an id not listed in InnerBrLookup, because SparseArray.get has no default
     * value.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 to 17 are present. For example, 13 gives "loginVM" and 5 gives "LoginVM".
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two dependency mappers. These resolve layouts and variable
        // ids from the base adapters library and from the ouicore module.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Each call builds new mapper instances and a new list.
        result.add(new io.mmr.android.ouicore.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Maps a variable id to its name, as BR numbers them (0 is "_all").
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(18);

        static {
            // Every pair must match the BR constant of the same number, since this table is BR in
            // reverse.
            sKeys.put(0, "_all");
            sKeys.put(1, "ChatVM");
            sKeys.put(2, "ContactVM");
            sKeys.put(3, "FriendsSuggestVM");
            sKeys.put(4, "GroupVM");
            sKeys.put(5, "LoginVM");
            sKeys.put(6, "MainVM");
            sKeys.put(7, "MiaomuLeagueVM");
            sKeys.put(8, "SearchVM");
            sKeys.put(9, "SellDetailVM");
            sKeys.put(10, "SendMsgBatchVM");
            sKeys.put(11, "ShareGroupSelectVM");
            sKeys.put(12, "cLv");
            sKeys.put(13, "loginVM");
            sKeys.put(14, "searchVM");
            sKeys.put(15, "serverConfigVM");
            sKeys.put(16, "user");
            sKeys.put(17, "vm");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Tag-to-layout map used by getLayoutId. Its keys must equal the tag strings compared in
         * the switch of getDataBinder.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            // Each entry pairs a tag with the layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to the
            // matching local id. This one's layout maps to 1.
            sKeys.put("layout/activity_create_group_0", R.layout.activity_create_group);
            sKeys.put("layout/activity_create_group_v3_0", R.layout.activity_create_group_v3);
            sKeys.put("layout/activity_group_bulletin_0", R.layout.activity_group_bulletin);
            sKeys.put("layout/activity_group_detail_0", R.layout.activity_group_detail);
            sKeys.put("layout/activity_group_manage_0", R.layout.activity_group_manage);
            sKeys.put("layout/activity_group_material_0", R.layout.activity_group_material);
            sKeys.put("layout/activity_group_member_0", R.layout.activity_group_member);
            sKeys.put("layout/activity_group_qr_code_0", R.layout.activity_group_qr_code);
            sKeys.put("layout/activity_initiate_group_0", R.layout.activity_initiate_group);
            sKeys.put("layout/activity_member_permission_0", R.layout.activity_member_permission);
            sKeys.put("layout/activity_notice_detail_0", R.layout.activity_notice_detail);
            sKeys.put("layout/activity_selected_member_0", R.layout.activity_selected_member);
            sKeys.put("layout/activity_set_mute_0", R.layout.activity_set_mute);
            sKeys.put("layout/activity_super_group_member_0", R.layout.activity_super_group_member);
        }
    }
}
