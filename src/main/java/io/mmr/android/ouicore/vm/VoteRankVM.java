/*
 * Loads a vote activity and its paged ranking list from MmrService, and sends single votes.
 * loadVoteInfo must succeed first: it fills voteInfo and the vote totals, then requests the first
 * ranking page, because loadVoteRankList does nothing while voteInfo is empty. voteRankItems keeps
 * one list instance that pages are appended to and that is emptied for a fresh load, with page
 * holding the next page to request. keyword and order go with every page request, so sortList and
 * searchByKeyword set them and reload from page one.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.VoteInfo;
import io.mmr.android.ouicore.entity.VoteRankItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票排行榜 ViewModel
 */
public class VoteRankVM extends BaseViewModel {

    /**
     * Starts with a list so loadVoteRankList can clear and append to getValue() without a null
     * check.
     */
    public MutableLiveData<List<VoteRankItem>> voteRankItems = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<VoteInfo> voteInfo = new MutableLiveData<>();

    public int totalVotesCount = 0;
    public int totalVoteUsersCount = 0;
    /**
     * Copied from VoteInfo.isExpired when vote info loads; false until then.
     */
    public boolean voteExpired = false;

    public String keyword = "";
    public String order = "vote_number desc";
    /**
     * Next page to request; reset to 1 on a fresh load and advanced only after a non-empty page
     * arrives, so after an empty or failed page the next load-more asks for the same number.
     */
    private int page = 1;

    /**
     * Sent as the type parameter of loadVoteInfo, so setType takes effect only on the next
     * loadVoteInfo call.
     */
    private int type = 2;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getVoteId() {
        VoteInfo info = voteInfo.getValue();
        // 0 means no vote info has loaded yet.
        return info == null ? 0 : info.getId();
    }

    public void loadVoteInfo() {
        Parameter parameter = new Parameter()
                .add("type", type);
        N.API(MmrService.class)
                .voteInfo(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // The response is read as a fastjson2 JSONObject holding the vote info as
                        // a JSON string under voteInfo, decoded with GsonHel, plus the two integer
                        // totals.
                        JSONObject jsonObject = (JSONObject) data;
                        VoteInfo info = GsonHel.fromJson(jsonObject.getString("voteInfo"), VoteInfo.class);
                        totalVotesCount = jsonObject.getInteger("totalVotesCount");
                        totalVoteUsersCount = jsonObject.getInteger("totalVoteUsersCount");
                        voteExpired = info.isExpired();
                        voteInfo.setValue(info);
                        // The ranking is requested only after voteInfo is set, because
                        // loadVoteRankList reads v_id from it.
                        loadVoteRankList(false);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // On failure voteInfo keeps its previous value and no ranking load starts.
                        L.e("加载投票信息失败");
                    }
                });
    }

    public void loadVoteRankList(boolean isLoadMore) {
        if (voteInfo.getValue() == null) {
            return;
        }
        // A fresh load resets the page and empties the list in place without notifying observers;
        // new items are published when the response arrives.
        if (!isLoadMore) {
            page = 1;
            voteRankItems.getValue().clear();
        }
        // Login and location data are read from BaseApp at call time; lat comes from getMapx and
        // lon from getMapy.
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("v_id", voteInfo.getValue().getId())
                .add("page", page)
                .add("lat", BaseApp.inst().locationEntity.getMapx())
                .add("lon", BaseApp.inst().locationEntity.getMapy())
                .add("keyword", keyword)
                .add("order", order);
        N.API(MmrService.class)
                .voteRankList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        JSONArray jsonArray = (JSONArray) data;
                        List<VoteRankItem> items = Common.jsonArrayToList(jsonArray, VoteRankItem.class);
                        // An empty page leaves the list and page unchanged and publishes nothing.
                        if (items == null || items.isEmpty()) {
                            return;
                        }
                        List<VoteRankItem> list = voteRankItems.getValue();
                        list.addAll(items);
                        // The same list instance is set again to notify observers after the
                        // append.
                        voteRankItems.setValue(list);
                        page++;
                    }

                    @Override
                    public void onError(Throwable ex) {
                        L.e("加载投票列表失败");
                    }
                });
    }

    public void vote(VoteRankItem item) {
        // Checked before any request: a non-positive user id gets the login prompt, any other
        // invalid item gets the invalid-data toast.
        int userId = CurrentUser.idInt();
        if (!VoteRequestBuilder.isValid(userId, item)) {
            toast(userId <= 0 ? "请先登录" : "投票数据无效");
            return;
        }
        Parameter parameter = VoteRequestBuilder.build(userId, item);
        N.API(MmrService.class)
                .voteAddHistory(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the count goes up by one locally instead of reloading the
                        // ranking, and the same list is set again so observers redraw.
                        item.setVoteNumber(item.getVoteNumber() + 1);
                        voteRankItems.setValue(voteRankItems.getValue());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        L.e("投票失败");
                    }
                });
    }

    /**
     * Restarts from page one with the current keyword.
     */
    public void sortList(String order){
        this.order = order;
        loadVoteRankList(false);
    }

    /**
     * Restarts from page one with the current order.
     */
    public void searchByKeyword(String str){
        this.keyword = str;
        loadVoteRankList(false);
    }
}
