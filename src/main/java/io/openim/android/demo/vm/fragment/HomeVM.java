/*
 * Drives the home screen's data: each public load method sends one or more MmrService requests
 * built from a Parameter body, converts the reply and publishes it through a State field that the
 * view observes. The supply list is the only flow that keeps state between calls. loadSupplyList
 * shows the locally cached list once, then asks the server for a page keyed by
 * latestedUpdateTimestamp, writes the returned items back to the repository and merges them into
 * supplyList. The location stored by setLocation feeds the supply and tips requests. The tips
 * count retries on the main looper, and the quick message count adds two replies into one value.
 */
package io.openim.android.demo.vm.fragment;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.demo.model.NoticeResponse;
import io.openim.android.demo.model.ShopRankItem;
import io.openim.android.demo.ui.main.NoticeAdapter;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.entity.TipsCount;
import io.openim.android.ouicore.entity.VideoItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.miaomu_list.MiaoMuListRepository;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeVM extends BaseViewModel {

    /**
     * Holds one list instance across pages; server results are appended to it or replace its
     * contents in place before it is set again.
     */
    public State<List<MiaoMuItem>> supplyList = new State<>();

    public State<List<VideoItem>> swiperVideos = new State<>();

    public State<TipsCount> tipsCountState = new State<>();
    public State<List<ShopRankItem>> shopRankList = new State<>();
    public State<Integer> shopRankCount = new State<>();
    /**
     * Starts at 0 because both count replies add to the current value, and a null start would fail
     * on unboxing.
     */
    public State<Integer> quickMsgCount = new State<>(0);
    /**
     * Set to true before the two count requests go out, so loadQuickMsgCount sends its requests at
     * most once for each instance of this view model.
     */
    private boolean quickMsgCountLoaded = false;
    public State<List<NoticeAdapter.NoticeItem>> noticeList = new State<>(new ArrayList<>());

    private MiaoMuListRepository miaoMuListRepository;

    /**
     * Paging cursor sent with load-more requests; after each non-empty page it becomes the
     * update_timestamp of that page's last item.
     */
    private String latestedUpdateTimestamp = "999999999999999999999999999";
    
    /**
     * True only until the end of the first loadSupplyList call, so the cached list is shown at
     * most once.
     */
    private boolean firstLoaded = true;
    
    // 防重复加载标志
    private boolean supplyListLoading = false;
    
    public HomeVM() {
        super();
        miaoMuListRepository = MiaoMuListRepository.getInstance(BaseApp.inst());
    }
    
    /**
     * Latitude is stored as mapx and longitude as mapy, and the supply and tips requests read them
     * back in that pairing for their lat and lon fields. The follow-up load takes the load-more
     * path, so it pages on from the current cursor.
     */
    public void setLocation(double lat, double lon) {
        BaseApp.inst().locationEntity.setMapy(lon);
        BaseApp.inst().locationEntity.setMapx(lat);
        loadSupplyList(true);
    }

    public void loadSwiperVideoList() {
        Parameter parameter = new Parameter();
        N.API(MmrService.class).homeVideoList(parameter.buildJsonBody())
            .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // A reply that is not a JSONArray, or that fails conversion, is
                            // swallowed, and swiperVideos keeps its previous value.
                            List<VideoItem> videoItems = Common.jsonArrayToList((JSONArray) o, VideoItem.class);
                            swiperVideos.setValue(videoItems);
                        } catch (Exception ignore) {}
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
     * 加载供应列表
     * @param isLoadMore true-加载更多，false-刷新
     */
    public void loadSupplyList(boolean isLoadMore) {
        // 防止重复加载
        if (supplyListLoading) {
            // A call made while a server request is still in flight is dropped, along with its
            // isLoadMore choice.
            return;
        }
        // Cleared only in the request's onComplete callback.
        supplyListLoading = true;
        
        // On the first call, a non-empty cache seeds the cursor from its last item, so a load-more
        // request continues after the cached rows instead of starting over.
        List<MiaoMuItem> miaoMuItems = miaoMuListRepository.getMiaoMuList("");
        if (!miaoMuItems.isEmpty() && firstLoaded) {
            // 更新时间戳
            latestedUpdateTimestamp = miaoMuItems.get(miaoMuItems.size() - 1).getUpdate_timestamp();
            supplyList.setValue(miaoMuItems);
        }
        // The server request is sent on every accepted call, whether or not the cache was shown.
        loadSupplyListFromServer(isLoadMore);
        firstLoaded = false;
    }
    
    /**
     * 从服务器加载供应列表
     */
    private void loadSupplyListFromServer(boolean isLoadMore) {
        // Load more sends the cursor as update_timestamp; refresh resets the cursor and sends it
        // under lasest_update_timestamp.
        Parameter parameter = new Parameter();
        
        if (isLoadMore) {
            // 加载更多：使用已保存的时间戳
            parameter.add("update_timestamp", latestedUpdateTimestamp);
        } else {
            // 刷新：时间戳重置为最大值
            latestedUpdateTimestamp = "999999999999999999999999999";
            parameter.add("lasest_update_timestamp", latestedUpdateTimestamp);
        }
        
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        
        N.API(MmrService.class).supplyList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // An empty reply changes nothing: there is no database write, no cursor
                        // move and no UI update.
                        List<MiaoMuItem> miaoMuItems = Common.jsonArrayToList((JSONArray) o, MiaoMuItem.class);
                        if (!miaoMuItems.isEmpty()) {
                            // 更新数据库
                            updateMiaoMuListToDB(miaoMuItems);
                            
                            // 更新时间戳
                            latestedUpdateTimestamp = miaoMuItems.get(miaoMuItems.size() - 1).getUpdate_timestamp();
                            
                            // 更新UI
                            List<MiaoMuItem> currentList = supplyList.getValue();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            
                            // Example: with 20 items shown and 10 returned, load more leaves 30 in
                            // the list, while refresh leaves only the 10 new ones.
                            if (isLoadMore) {
                                // 加载更多：添加到末尾
                                currentList.addAll(miaoMuItems);
                            } else {
                                // 刷新：清空后重新添加
                                currentList.clear();
                                currentList.addAll(0, miaoMuItems);
                            }
                            
                            // The list is passed to setValue again after being changed in place,
                            // even when the instance is the same one.
                            supplyList.setValue(currentList);
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Lets the next loadSupplyList call through; onFailure does not touch the
                        // flag.
                        supplyListLoading = false;
                    }
                    
                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }
    
    // 最大重试次数
    private static final int MAX_RETRY_COUNT = 3;
    // 重试延迟时间（毫秒）
    private static final int RETRY_DELAY = 1000;
    
    public void loadTipsCount() {
        // Public entry that starts the retry chain at attempt 0.
        loadTipsCount(0);
    }
    
    /**
     * Each attempt carries its own retryCount. A null parse result, a parse exception or a request
     * failure schedules the next attempt after RETRY_DELAY on the main looper, as long as
     * retryCount is below MAX_RETRY_COUNT. Example: attempts 0, 1 and 2 fail and schedule 1, 2 and
     * 3; attempt 3 fails and stops, so at most four requests are sent.
     */
    private void loadTipsCount(int retryCount) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        N.API(MmrService.class).tipsCount(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The reply is turned back into JSON and then parsed as TipsCount, so
                            // the converter's generic object becomes the typed entity.
                            TipsCount tipsCount = GsonHel.fromJson(GsonHel.toJson(o), TipsCount.class);
                            if(tipsCount != null) {
                                tipsCountState.setValue(tipsCount);
                            } else if(retryCount < MAX_RETRY_COUNT) {
                                // 如果返回数据为空，延迟后重试
                                new Handler(Looper.getMainLooper()).postDelayed(() -> loadTipsCount(retryCount + 1), RETRY_DELAY);
                            }
                        } catch (Exception e) {
                            if(retryCount < MAX_RETRY_COUNT) {
                                // 如果解析异常，延迟后重试
                                new Handler(Looper.getMainLooper()).postDelayed(() -> loadTipsCount(retryCount + 1), RETRY_DELAY);
                            }
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                    
                    @Override
                    protected void onFailure(Throwable e) {
                        if(retryCount < MAX_RETRY_COUNT) {
                            // 请求失败时，延迟后重试
                            new Handler(Looper.getMainLooper()).postDelayed(() -> loadTipsCount(retryCount + 1), RETRY_DELAY);
                        }
                    }
                });
    }

    /**
     * 加载今日求购与供应消息数量
     */
    public void loadQuickMsgCount() {
        if (quickMsgCountLoaded) {
            return;
        }
        quickMsgCountLoaded = true;
       Parameter parameter = new Parameter();
       parameter.add("type", "BUY");
       N.API(MmrService.class).todayQuickMsgCount(parameter.buildJsonBody())
               .map(MmrService.turn(Object.class))
               .compose(N.IOMain())
               .subscribe(new NetObserver<>(getContext()) {
                   @Override
                   public void onSuccess(Object o) {
                       // Both replies add into the shared value, so their order does not matter:
                       // BUY 5 and SUPPLY 3 give 8 either way. The reply's text must parse as an
                       // integer.
                       quickMsgCount.setValue(quickMsgCount.getValue() + Integer.parseInt(o.toString()) );
                   }
                   
                   @Override
                   public void onComplete() {
                       super.onComplete();
                   }
                   
                   @Override
                   protected void onFailure(Throwable e) {
                        // Failure shows the message but leaves quickMsgCountLoaded set, so the
                        // counts are not requested again.
                        getIView().toast(e.getMessage());
                   }
               });


        // Second request, for the SUPPLY count, sent right after the first without waiting for it.
        Parameter parameter2 = new Parameter();
        parameter2.add("type", "SUPPLY");
        N.API(MmrService.class).todayQuickMsgCount(parameter2.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        quickMsgCount.setValue(quickMsgCount.getValue() + Integer.parseInt(o.toString()) );
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Each returned item is passed to insertOrUpdateMiaoMu one at a time.
     */
    private void updateMiaoMuListToDB(List<MiaoMuItem> data) {
        for (MiaoMuItem datum : data) {
            miaoMuListRepository.insertOrUpdateMiaoMu(datum);
        }
    }

    /**
     * The dialog is already shown when it is returned; the caller holds it and must dismiss it.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Two independent requests for page 1 of size 10, one for the total count and one for the
     * ranking rows; either reply can arrive first.
     */
    public void loadShopRanking() {
        N.API(MmrService.class).rankNum(new Parameter().add("page", 1).add("size", 10).buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The count reply is cast directly to Integer.
                        shopRankCount.setValue((Integer) o);
                    }
                });

        N.API(MmrService.class).rankIndex(new Parameter().add("page", 1).add("size", 10).buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        List<ShopRankItem> rankItems = Common.jsonArrayToList((JSONArray) o, ShopRankItem.class);
                        shopRankList.setValue(rankItems);
                    }
                });

    }

    public void loadNoticeData() {
        Parameter parameter = new Parameter();
        N.API(MmrService.class).tenderIndex(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            List<NoticeResponse> responseList = Common.jsonArrayToList((JSONArray) o, NoticeResponse.class);
                            List<NoticeAdapter.NoticeItem> convertedList = new ArrayList<>();

                            // Each response passes its mId, name, title and titleA to the
                            // constructor in that order.
                            for (NoticeResponse response : responseList) {
                                NoticeAdapter.NoticeItem item = new NoticeAdapter.NoticeItem(
                                    response.getMId(),
                                    response.getName(),
                                    response.getTitle(),
                                    response.getTitleA()
                                );
                                convertedList.add(item);
                            }

                            noticeList.setValue(convertedList);
                        } catch (Exception e) {
                            // Conversion errors are only printed, so noticeList keeps its previous
                            // list, which starts empty.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

}
