/*
 * Loads a video-like ranking for the current user and builds share content from it. prepareShare
 * reads the loaded ranking to fill in the summary and image URL, and getShareItem then packs them
 * with a fixed title and links, so prepareShare must run after loading and before getShareItem, or
 * the summary and image stay empty.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.RankingItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RankingVM extends BaseViewModel {
    /**
     * Starts as an empty list, so prepareShare can run before any load and yields just "...".
     */
    public State<List<RankingItem>> rankingList = new State<>(new ArrayList<>());
    private String shareImageUrl = "";
    private String shareSummary = "";

    /**
     * Subscribes with the application context instead of the view's context; failures are dropped
     * without any message.
     */
    public void loadRankingList() {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);

        N.API(MmrService.class).videoLikeRank(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        List<RankingItem> rankingItemList = Common.jsonArrayToList((JSONArray) o, RankingItem.class);
                        rankingList.setValue(rankingItemList);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // 加载失败时不做提示
                    }
                });
    }

    public void prepareShare() {
        List<RankingItem> firmList = rankingList.getValue();
        // Duplicate firm names collapse here; HashSet iteration order is not defined, so the
        // comma-joined order may differ from ranking order.
        Set<String> firmSet = new HashSet<>();
        // Considers at most the first 20 entries, so 35 entries give 20 and 5 give 5.
        int maxCount = Math.min(20, firmList.size());
        for (int i = 0; i < maxCount; i++) {
            firmSet.add(firmList.get(i).getFirm());
        }
        StringBuilder firmNameBuilder = new StringBuilder();
        boolean first = true;
        for (String firmName : firmSet) {
            if (first) {
                firmNameBuilder.append(firmName);
                first = false;
            } else {
                firmNameBuilder.append(",").append(firmName);
            }
        }
        if (firmNameBuilder.length() < 40) {
            firmNameBuilder.append("...");
        }
        shareSummary = firmNameBuilder.toString();
        shareImageUrl = "https://www.share-site.example/wechatofficeacount/imgs/dzphb.jpg";
    }

    /**
     * Returns a new item each time, using whatever prepareShare last stored.
     */
    public SharePopupView.ShareItem getShareItem() {
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.title = "作品点赞排行榜";
        shareItem.summary = shareSummary;
        shareItem.imageUrl = shareImageUrl;
        shareItem.href = "https://www.share-site.example/wechatofficeacount/h5/index.html#/pages/ranking/ranking";
        shareItem.mpHref = "/packageA/pages/ranking/ranking";
        return shareItem;
    }
}
