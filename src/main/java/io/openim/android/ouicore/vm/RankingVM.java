/*
 * Loads a like ranking for the logged-in user into rankingList and builds share content from it.
 * prepareShare reads the loaded list to form a summary of firm names and sets the image URL, and
 * getShareItem packages those with a fixed title and links. prepareShare has to run before
 * getShareItem, otherwise the summary and image URL are still empty strings.
 */
package io.openim.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.RankingItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 点赞排行榜 ViewModel
 */
public class RankingVM extends BaseViewModel {
    
    /**
     * Starts as an empty list so prepareShare can run before the first load returns without a null
     * list.
     */
    public State<List<RankingItem>> rankingList = new State<>(new ArrayList<>());
    
    private String shareImageUrl = "";
    private String shareSummary = "";
    
    /**
     * 加载排行榜数据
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
                        List<RankingItem> list = Common.jsonArrayToList((JSONArray) o, RankingItem.class);
                        rankingList.setValue(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }
    
    /**
     * 准备分享内容
     */
    public void prepareShare() {
        List<RankingItem> items = rankingList.getValue();
        
        // 提取企业名（去重，取前20条）
        Set<String> firms = new HashSet<>();
        // At most the first 20 entries are read, and the HashSet drops duplicate firms; for
        // example the firms A, B, A give two names, joined in set order rather than rank order.
        int count = Math.min(20, items.size());
        for (int i = 0; i < count; i++) {
            firms.add(items.get(i).getFirm());
        }
        
        // 拼接摘要
        StringBuilder summary = new StringBuilder();
        boolean first = true;
        for (String firm : firms) {
            if (first) {
                summary.append(firm);
                first = false;
            } else {
                summary.append(",").append(firm);
            }
        }
        // The ellipsis is added only when the joined names are shorter than 40 characters; a
        // summary of 12 characters becomes 15, one of 50 stays as is.
        if (summary.length() < 40) {
            summary.append("...");
        }
        
        shareSummary = summary.toString();
        shareImageUrl = "https://www.seedling-market.example/wechatofficeacount/imgs/dzphb.jpg";
    }
    
    /**
     * 获取分享项
     */
    public SharePopupView.ShareItem getShareItem() {
        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        item.title = "作品点赞排行榜";
        item.summary = shareSummary;
        item.imageUrl = shareImageUrl;
        item.href = "https://www.seedling-market.example/wechatofficeacount/h5/index.html#/pages/ranking/ranking";
        item.mpHref = "/packageA/pages/ranking/ranking";
        return item;
    }
}
