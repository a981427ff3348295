/*
 * Loads the shop ranking list from the rankList endpoint, filtered by a stored keyword, and
 * publishes the items and their count through two LiveData fields. On success the parsed items go
 * through ShopRankDeduplicator.deduplicateByMemberId, receive consecutive ranks and are added to
 * the held list. searchByKeyword stores a new keyword and starts a fresh load that replaces the
 * list.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.ShopRankItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺排行榜VM
 */
public class ShopRankVM extends BaseViewModel {
    
    // 店铺排行列表数据
    public MutableLiveData<List<ShopRankItem>> shopRankList = new MutableLiveData<>(new ArrayList<>());
    // 总数
    public MutableLiveData<Integer> totalCount = new MutableLiveData<>(0);
    
    // 搜索关键词
    private String keyword = "";
    
    /**
     * 加载店铺排行榜列表
     * @param isLoadMore 是否是加载更多
     */
    public void loadShopRankList(boolean isLoadMore) {
        // The request body carries only the keyword, so a load-more call sends the same body as a
        // fresh load.
        Parameter parameter = new Parameter().add("keyword", keyword);
        N.API(MmrService.class).rankList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        JSONArray response = (JSONArray) data;
                        List<ShopRankItem> newList = Common.jsonArrayToList(response, ShopRankItem.class);
                        // A null parse result leaves the list and the count unchanged.
                        if (newList != null) {
                            newList = ShopRankDeduplicator.deduplicateByMemberId(newList);
                            // A fresh load empties the held list in place, so the ranks below
                            // start again from 1.
                            if (!isLoadMore) {
                                shopRankList.getValue().clear();
                            }
                            for (int i = 0; i < newList.size(); i++) {
                                // Each rank is the held size before appending plus the position
                                // plus one: with 20 items held, the item at index 0 gets rank 21
                                // and the item at index 1 gets rank 22.
                                newList.get(i).setRank(shopRankList.getValue().size() + i + 1);
                            }
                            shopRankList.getValue().addAll(newList);
                            // The list was changed in place, so setting the same instance again is
                            // what notifies observers.
                            shopRankList.setValue(shopRankList.getValue());
                            // The count is the number of items now held, not a total reported by
                            // the server.
                            totalCount.setValue(shopRankList.getValue().size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the list and count stay as they were.
                        L.e("加载店铺排行榜失败：" + e.getMessage());
                    }
                });
    }
    
    /**
     * 根据关键词搜索
     * @param keyword 关键词
     */
    public void searchByKeyword(String keyword) {
        this.keyword = keyword;
        loadShopRankList(false);
    }
}
