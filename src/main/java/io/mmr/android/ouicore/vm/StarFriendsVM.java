/*
 * Fetches the logged-in user's frequently used friends and supports filtering them on the device.
 * getStarFriends requests page 1 for the current user's id, keeps the parsed list in allFriends
 * and publishes it in starFriends. filterFriends searches allFriends by substring and publishes
 * the matches, so it finds nothing until a fetch has succeeded.
 */
package io.mmr.android.ouicore.vm;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用好友VM
 */
public class StarFriendsVM extends BaseViewModel {
    
    // 常用好友列表数据
    public MutableLiveData<List<UserItem>> starFriends = new MutableLiveData<>(new ArrayList<>());
    
    // 原始数据列表，用于筛选
    private List<UserItem> allFriends = new ArrayList<>();
    
    /**
     * 获取常用好友列表
     */
    public void getStarFriends() {
        Parameter params = new Parameter();
        // The user id comes from the login certificate; only the first page is ever requested.
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("page", "1");
        N.API(MmrService.class)
                .starFriends(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object data) {
                        JSONArray response = (JSONArray) data;
                        try {
                            List<UserItem> list = Common.jsonArrayToList(response, UserItem.class);
                            // The same list instance is kept as the unfiltered base for
                            // filterFriends and is also published.
                            allFriends = list;
                            starFriends.setValue(list);
                            
                            Log.d("syncMmrUserToOpenI", "");
                            
                        } catch (JSONException e) {
                            // A parse failure is only printed, and both lists keep their earlier
                            // contents.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    // Request failures are ignored without any message.
                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }
    
    /**
     * 筛选好友
     * @param keyword 筛选关键词
     */
    public void filterFriends(String keyword) {
        List<UserItem> filteredList = new ArrayList<>();
        
        for (UserItem item : allFriends) {
            String phone = item.getPhone();
            String address = item.getAddress();
            String name = item.getName();
            
            // Matching is case-sensitive: keyword "138" keeps a friend whose phone is
            // "13800000000". An empty keyword keeps every friend with at least one non-null field,
            // because String.contains("") is true.
            if ((phone != null && phone.contains(keyword)) || 
                (address != null && address.contains(keyword)) || 
                (name != null && name.contains(keyword))) {
                filteredList.add(item);
            }
        }
        
        starFriends.setValue(filteredList);
    }
}
