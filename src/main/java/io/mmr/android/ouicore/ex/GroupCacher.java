/*
 * Looks up a group by id in a cached list and loads that list from GroupListRepository when the
 * cache is empty. resetUserList empties the cache so the next lookup reloads.
 */
package io.mmr.android.ouicore.ex;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存群列表，列表为空时从 {@link GroupListRepository} 重新加载。
 */
public class GroupCacher {
    private static GroupCacher cacher;
    private GroupListRepository groupListRepository = GroupListRepository.getInstance(BaseApp.inst());

    private List<GroupInfo> userList = new ArrayList<>();

    public static synchronized GroupCacher getInstance() {
        if (cacher == null) {
            cacher = new GroupCacher();
        }
        return cacher;
    }

    public GroupInfo getGroupList(String groupID) {
        // A non-empty cache is searched without reloading, so a group added after the load is not
        // found until a reset.
        if (userList.size() > 0) {
            for (GroupInfo info : userList) {
                if (info.getGroupID().equals(groupID)) {
                    return info;
                }
            }
            return null;
        } else {
            userList.clear();
            userList = groupListRepository.getGroupList();

            if (userList.size() > 0) {
                for (GroupInfo info : userList) {
                    if (info.getGroupID().equals(groupID)) {
                        return info;
                    }
                }
            }
            return null;
        }
    }

    public void resetUserList() {
        userList = new ArrayList<>();
    }
}
