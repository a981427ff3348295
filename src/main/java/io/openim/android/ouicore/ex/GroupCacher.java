/*
 * Caches group records from GroupListRepository and looks one up by group ID.
 */
package io.openim.android.ouicore.ex;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.utils.group_list.GroupListRepository;
import io.openim.android.sdk.models.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupCacher {
    private static GroupCacher cacher;
    private GroupListRepository groupListRepository;
    private List<GroupInfo> userList;

    public static synchronized GroupCacher getInstance() {
        if (null == cacher) {
            cacher = new GroupCacher();
        }
        return cacher;
    }
    public GroupCacher() {
        groupListRepository = GroupListRepository.getInstance(BaseApp.inst());
        userList = new ArrayList<>();
    }

    /**
     * 根据群ID获取群info
     */
    public GroupInfo getGroupList(String groupId) {
        // The repository is read only when the cache is empty: once it is filled, a missing ID
        // returns null without reloading until resetUserList empties the cache.
        if(userList.size()>0){
            for (GroupInfo groupInfo: userList) {
                if(groupInfo.getGroupID().equals(groupId)){
                    return  groupInfo;
                }
            }
        }else {
            userList.clear();
            // Replaces the cache with the repository's list; if that is empty too, the lookup
            // returns null and the next call reads the repository again.
            userList = groupListRepository.getGroupList();
            if(userList.size()>0){
                for (GroupInfo groupInfo: userList) {
                    if(groupInfo.getGroupID().equals(groupId)){
                        return  groupInfo;
                    }
                }
            }
        }
        return null;
    }

    public void resetUserList() {
        userList = new ArrayList<>();
    }
}
