/*
 * Filters the groups held in groups into searchGroups by a case-insensitive substring match on
 * group names.
 */
package io.mmr.android.ouicontact.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchGroup extends BaseViewModel {
    public MutableLiveData<List<GroupInfo>> groups = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<GroupInfo>> searchGroups = new MutableLiveData<>(new ArrayList<>());;
    public MutableLiveData<String> searchKey = new MutableLiveData<>();
    //搜索群
    public void search(String key) {
        // Clears and reuses the same list, so earlier results never linger; an empty or null key
        // leaves it empty.
        searchGroups.getValue().clear();
        if(!TextUtils.isEmpty(key)){
            for (GroupInfo g : groups.getValue()){
                // Both sides are upper-cased, so the key "ab" matches a group named "Lab Team".
                if(g.getGroupName().toUpperCase().contains(key.toUpperCase())){
                    searchGroups.getValue().add(g);
                }
            }
        }
        // Setting the same list back notifies observers, which the in-place edits alone do not do.
        searchGroups.setValue(searchGroups.getValue());
    }
}
