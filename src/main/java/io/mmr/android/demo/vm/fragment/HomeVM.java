/*
 * Holds the home screen's data as State fields and loads each part through its own network
 * request. Each loader builds a Parameter body, calls an MmrService endpoint, switches threads
 * with N.IOMain and writes the parsed result into a State in the success callback. Position is
 * stored on BaseApp's shared location and read back by the supply list and tips count requests, so
 * setLocation has to run first for them to use a new position. The supply list keeps page and
 * in-flight state between calls, tips count retries after a delay, and the quick message count
 * adds up two parallel requests.
 */
package io.mmr.android.demo.vm.fragment;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.demo.model.NoticeResponse;
import io.mmr.android.ouicore.entity.ShopRankItem;
import io.mmr.android.demo.ui.main.NoticeAdapter;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.TipsCount;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeVM extends BaseViewModel {

    public State<List<MiaoMuItem>> supplyList = new State<>();
    public State<List<VideoItem>> swiperVideos = new State<>();
    public State<TipsCount> tipsCountState = new State<>();
    
    // 商家排名数据
    public State<List<ShopRankItem>> shopRankList = new State<>();
    /**
     * The total ranking count comes from rankNum and is set separately from shopRankList.
     */
    public State<Integer> shopRankCount = new State<>();
    
    // 今日快信数据
    public State<Integer> quickMsgCount = new State<>(0);
    /**
     * Guards loadQuickMsgCount against overlapping calls. It is set when loading starts and reset
     * when the BUY request ends, in its success or failure callback.
     */
    private boolean quickMsgCountLoading = false;
    
    // 通知数据
    public State<List<NoticeAdapter.NoticeItem>> noticeList = new State<>(new ArrayList<>());
    
    /**
     * Counts retries after the first tips-count attempt, so one loadTipsCount call makes at most
     * four requests. RETRY_DELAY is in milliseconds, as Handler.postDelayed expects.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_DELAY = 1000;
    /**
     * Last page that returned a non-empty list. An empty response leaves it unchanged, so the next
     * loadMore asks for the same page again.
     */
    private int currentSupplyPage = 1;
    /**
     * True while a supply request is in flight and reset in onComplete or onFailure; until then,
     * loadSupplyList does nothing.
     */
    private boolean supplyListLoading = false;

    /**
     * 更新首页定位，刷新供需列表与提示数量。
     *
     * @param x 纬度。
     * @param y 经度。
     */
    public void setLocation(double x, double y) {
        // Same as passing true: both the supply list and the tips count reload.
        setLocation(x, y, true);
    }

    /**
     * 更新首页定位并在需要时刷新列表。
     *
     * @param x 纬度。
     * @param y 经度。
     * @param reloadSupplyList 是否刷新供需列表。
     */
    public void setLocation(double x, double y, boolean reloadSupplyList) {
        // Stores x as mapx and y as mapy on the shared location, which later requests send as lat
        // and lon.
        BaseApp.inst().locationEntity.setMapx(x);
        BaseApp.inst().locationEntity.setMapy(y);
        // With false, only the tips count reloads, and the supply list and its page stay as they
        // are.
        if (reloadSupplyList) {
            loadSupplyList(false);
        }
        loadTipsCount();
    }

    /**
     * 加载轮播视频列表
     */
    public void loadSwiperVideoList() {
        Parameter parameter = new Parameter();
        // Sends an empty body; the response is mapped to a plain Object and parsed in onSuccess.
        N.API(MmrService.class)
                .homeVideoList(parameter.buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    // Failures are ignored, so swiperVideos keeps its previous value.
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // If the payload is not a JSONArray, the cast throws and the exception is
                        // swallowed, leaving swiperVideos unchanged.
                        try {
                            List<VideoItem> videoItems = Common.jsonArrayToList((JSONArray) o, VideoItem.class);

                            // 更新数据流
                            swiperVideos.setValue(videoItems);
                        } catch (Exception e) {}
                    }
                });

    }

    /**
     * 加载首页供需列表；已有请求进行中时忽略。
     *
     * @param loadMore true 表示加载下一页，false 表示刷新第一页。
     */
    public void loadSupplyList(boolean loadMore) {
        // Drops the call, even a refresh, while a request is in flight, and the caller is not told
        // it was ignored.
        if (supplyListLoading) {
            return;
        }
        supplyListLoading = true;
        loadSupplyListFromServer(loadMore);
    }

    /**
     * 请求一页供需；空结果不覆盖旧数据。
     */
    private void loadSupplyListFromServer(boolean loadMore) {
        Parameter parameter = new Parameter();
        // Example: with currentSupplyPage 3, loadMore asks for page 4 and a refresh asks for page
        // 1.
        int targetPage = loadMore ? currentSupplyPage + 1 : 1;
        List<MiaoMuItem> beforeFetch = supplyList.getValue();
        // With nothing to append to, a load-more starts again at page 1 instead of skipping pages.
        // loadMore stays true, so the result is appended to the empty or new list.
        if (loadMore && (beforeFetch == null || beforeFetch.isEmpty())) {
            // 当前没有数据时，续页改为请求第一页。
            targetPage = 1;
        }
        parameter.add("page", targetPage);
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        // Effectively final copy of targetPage. It is needed because targetPage is reassigned
        // above, and the anonymous observer can only capture effectively final locals.
        int requestedPage = targetPage;
        N.API(MmrService.class)
                .homeSupplyList(parameter.buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        supplyListLoading = false;
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        supplyListLoading = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        List<MiaoMuItem> newSupplyList = Common.jsonArrayToList((JSONArray) o, MiaoMuItem.class);
                        // An empty page neither replaces the list nor advances currentSupplyPage,
                        // so a refresh that returns nothing keeps the old items.
                        if (newSupplyList.isEmpty()) {
                            return;
                        }
                        currentSupplyPage = requestedPage;
                        // The list held by supplyList is edited in place and then passed to
                        // setValue again; a null value is replaced by a new list.
                        List<MiaoMuItem> mergedSupplyList = supplyList.getValue();
                        if (mergedSupplyList == null) {
                            mergedSupplyList = new ArrayList<>();
                        }
                        if (loadMore) {
                            mergedSupplyList.addAll(newSupplyList);
                        } else {
                            // A refresh replaces the contents: clear followed by addAll at index 0
                            // leaves exactly the new page, so 20 old items and 10 new ones give
                            // 10.
                            mergedSupplyList.clear();
                            mergedSupplyList.addAll(0, newSupplyList);
                        }
                        supplyList.setValue(mergedSupplyList);
                    }
                });
    }

    /**
     * 加载主页提示数量
     */
    public void loadTipsCount() {
        loadTipsCount(0);
    }

    /**
     * retryCount starts at 0 from the public overload, and each retry passes retryCount + 1.
     * Retries stop once it reaches MAX_RETRY_COUNT, so attempts run with 0, 1, 2 and 3, then give
     * up.
     */
    private void loadTipsCount(int retryCount) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        N.API(MmrService.class)
                .indexCount(parameter.buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // 次数未达上限时延迟重试
                        if (retryCount < MAX_RETRY_COUNT) {
                            // The retry is posted on the main looper after RETRY_DELAY, so
                            // attempts are spaced one second apart. The lambda can capture
                            // retryCount because a parameter that is never reassigned is
                            // effectively final.
                            new android.os.Handler(android.os.Looper.getMainLooper())
                                .postDelayed(() -> {
                                    loadTipsCount(retryCount + 1);
                                }, RETRY_DELAY);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The response is turned into JSON and back through GsonHel to map it
                            // onto TipsCount. A null result or a thrown exception takes the same
                            // delayed retry path as a network failure.
                            TipsCount tipsCount = GsonHel.fromJson(GsonHel.toJson(o), TipsCount.class);
                            if (tipsCount != null) {
                                tipsCountState.setValue(tipsCount);
                            } else {
                                if (retryCount < MAX_RETRY_COUNT) {
                                    new android.os.Handler(android.os.Looper.getMainLooper())
                                        .postDelayed(() -> {
                                            loadTipsCount(retryCount + 1);
                                        }, RETRY_DELAY);
                                }
                            }
                        } catch (Exception e) {
                            if (retryCount < MAX_RETRY_COUNT) {
                                new android.os.Handler(android.os.Looper.getMainLooper())
                                    .postDelayed(() -> {
                                        loadTipsCount(retryCount + 1);
                                    }, RETRY_DELAY);
                            }
                        }
                    }
                });
    }

    /**
     * 加载今日快信（求购和供应的总数）
     */
    public void loadQuickMsgCount() {
        if (quickMsgCountLoading) {
            // 正在加载中，不重复请求
            return;
        }
        quickMsgCountLoading = true;
        
        // The total is reset before both requests start, so each success adds its count to it in
        // whichever order the responses arrive; for example, BUY 5 and SUPPLY 3 give 8.
        quickMsgCount.setValue(0); // 重置
        
        // 加载求购消息数
        Parameter buyParam = new Parameter();
        buyParam.add("type", "BUY");
        N.API(MmrService.class)
                .todayQuickMsgCount(buyParam.buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // quickMsgCount starts at 0 and is reset to 0 above, so getValue has a
                        // number to unbox before the parsed count is added.
                        int currentCount = quickMsgCount.getValue();
                        quickMsgCount.setValue(currentCount + Integer.parseInt(o.toString()));
                        // 重置标志以允许下次刷新
                        quickMsgCountLoading = false;
                    }
                    
                    @Override
                    protected void onFailure(Throwable e) {
                        quickMsgCountLoading = false;
                        getIView().toast(e.getMessage());
                    }
                });
        
        // 加载供应消息数
        Parameter sellParam = new Parameter();
        // The SUPPLY request is not tied to quickMsgCountLoading. Its success only adds to the
        // total, and its failure only shows a toast.
        sellParam.add("type", "SUPPLY");
        N.API(MmrService.class)
                .todayQuickMsgCount(sellParam.buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        int currentCount = quickMsgCount.getValue();
                        quickMsgCount.setValue(currentCount + Integer.parseInt(o.toString()));
                    }
                    
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * 显示不可取消的等待对话框
     */
    public WaitDialog showWait() {
        // The dialog is returned so the caller can dismiss it when its work ends.
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

    /**
     * 加载商家排名数据
     */
    public void loadShopRanking() {
        // 加载排名总数
        N.API(MmrService.class)
                .rankNum(new Parameter().add("page", 1).add("size", 10).buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The count and the list come from two independent requests, both for page
                        // 1 with size 10, so either may arrive first.
                        shopRankCount.setValue((Integer) o);
                    }
                });
        
        // 加载排名列表
        N.API(MmrService.class)
                .rankIndex(new Parameter().add("page", 1).add("size", 10).buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // Replaces the whole ranking list with the parsed items; no paging state
                        // is kept here.
                        List<ShopRankItem> rankItems = Common.jsonArrayToList((JSONArray) o, ShopRankItem.class);
                        shopRankList.setValue(rankItems);
                    }
                });
    }

    public void loadNoticeData() {
        Parameter parameter = new Parameter();
        N.API(MmrService.class)
                .tenderIndex(parameter.buildJsonBody()).map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            List<NoticeResponse> noticeResponses = Common.jsonArrayToList((JSONArray) o, NoticeResponse.class);
                            List<NoticeAdapter.NoticeItem> noticeItems = new ArrayList<>();
                            
                            // Each NoticeResponse becomes one NoticeItem in the same order, built
                            // from its mId, name, title and titleA.
                            for (NoticeResponse response : noticeResponses) {
                                NoticeAdapter.NoticeItem noticeItem = new NoticeAdapter.NoticeItem(
                                    response.getMId(),
                                    response.getName(),
                                    response.getTitle(),
                                    response.getTitleA()
                                );
                                noticeItems.add(noticeItem);
                            }
                            
                            noticeList.setValue(noticeItems);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    protected void onFailure(Throwable e) {
                        // On a request failure or a parse error, the stack trace is printed and
                        // noticeList keeps its previous value, which starts as an empty list.
                        e.printStackTrace();
                    }
                });
    }
}
