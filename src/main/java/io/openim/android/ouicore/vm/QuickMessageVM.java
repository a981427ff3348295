/*
 * Backs a hall of short supply and buy posts. getAddressInfo turns the app-wide location into a
 * province and city, then calls loadMessageList. That method pages through posts filtered by
 * keyword, region and type, and on each call also fetches today's buy and supply counts. Posts,
 * counts, the region label and the followed keywords are exposed through State fields. Publishing
 * a post reloads page 1, and adding or deleting a keyword reloads the keyword list and raises
 * keywordUpdated.
 */
package io.openim.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.KeywordItem;
import io.openim.android.ouicore.entity.QuickMessageItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.ContentParser;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速信息大厅 ViewModel
 */
public class QuickMessageVM extends BaseViewModel {
    
    // 消息列表
    public State<List<QuickMessageItem>> messageList = new State<>();
    
    // 用户数量
    public State<Integer> userCount = new State<>();
    
    // 今日求购数量
    public State<Integer> buyCount = new State<>();
    
    // 今日供应数量
    public State<Integer> supplyCount = new State<>();
    
    // 选择的省份
    public String province = "北京";
    
    // 选择的城市（区）
    public State<String> city = new State<>("北京");
    
    // 城区标签
    public State<String> cityLabel = new State<>("北京");
    
    // 关注关键字列表
    public State<List<KeywordItem>> keywordList = new State<>(new ArrayList<>());
    
    // 关键字列表是否有更新（用于通知UI层）
    public State<Boolean> keywordUpdated = new State<>(false);
    
    private boolean isLoading = false;
    /**
     * One-based page counter: loadMessageList resets it to 1 on a refresh or increments it on
     * load-more before building the request, so a refresh followed by two load-more calls requests
     * pages 1, 2 and 3.
     */
    private int page = 1;
    
    /**
     * Search filter sent with every list request; the empty default goes out as an empty string.
     */
    public String keyword = "";
    
    // 消息类型：1-供应，2-求购
    public int messageType = 2;
    
    /**
     * 获取地址信息
     */
    public void getAddressInfo() {
        // The coordinates come from the location entity held by BaseApp, so it must be populated
        // before this runs.
        Parameter parameter = new Parameter();
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        
        N.API(MmrService.class).addressInfo(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // A non-object response or a missing field throws inside this try; the
                            // catch only logs it, so province and city keep their previous values.
                            JSONObject res = (JSONObject) o;
                            // The suffixes are stripped in sequence, with the generic 自治区 last so
                            // the longer forms match first; for example 广西壮族自治区 loses 壮族自治区 and
                            // becomes 广西, and 北京市 becomes 北京.
                            province = res.getString("province")
                                    .replace("省", "").replace("市", "")
                                    .replace("壮族自治区", "")
                                    .replace("回族自治区", "")
                                    .replace("维吾尔自治区", "")
                                    .replace("自治区", "");
                            // 处理城市名称
                            String cityName = res.getString("city")
                                    .replace("市", "")
                                    .replace("城区", "");
                            // city is the value sent in list requests and cityLabel is the
                            // displayed text; both get the same cleaned name here.
                            city.setValue(cityName);
                            cityLabel.setValue(cityName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 加载消息列表
                        loadMessageList(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // 即使获取地址失败，也加载消息列表
                        loadMessageList(false);
                    }
                });
    }
    
    /**
     * 加载消息列表
     */
    public void loadMessageList(boolean isLoadMore) {
        // The page is decided before the request, so the request body and the later merge of
        // results agree on whether this is a refresh or an append.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        
        Parameter parameter = new Parameter();
        parameter.add("keyword", keyword);
        parameter.add("page", page);
        parameter.add("province", province);
        parameter.add("city", city.getValue());
        // Only 1 maps to SUPPLY; any other value, including the default 2, requests BUY posts.
        parameter.add("type", messageType == 1 ? "SUPPLY" : "BUY");
        
        N.API(MmrService.class).quickMsgList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is expected to be a JSON array; each item's raw content is
                        // split by ContentParser into contentArr for display.
                        List<QuickMessageItem> list = Common.jsonArrayToList((JSONArray) o, QuickMessageItem.class);
                        // 解析每条消息的内容
                        for (QuickMessageItem item : list) {
                            item.setContentArr(ContentParser.splitText(item.getContent()));
                        }
                        // The list already held by messageList is changed in place and then set
                        // again, so observers are notified even though the instance is the same; a
                        // null value (first load) gets a fresh list.
                        List<QuickMessageItem> messageItems = messageList.getValue();
                        if (messageItems == null) {
                            messageItems = new ArrayList<>();
                        }
                        if (isLoadMore) {
                            messageItems.addAll(list);
                        } else {
                            // On a refresh the old posts are cleared before the new page is added,
                            // so page 1 replaces rather than extends the list.
                            messageItems.clear();
                            messageItems.addAll(list);
                        }
                        messageList.setValue(messageItems);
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
        
        // 加载今日求购数量
        Parameter parameter1 = new Parameter();
        parameter1.add("type", "BUY");
        N.API(MmrService.class).todayQuickMsgCount(parameter1.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is read through toString and parsed as an int, so it must
                        // be a plain number.
                        buyCount.setValue(Integer.parseInt(o.toString()));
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
        
        // 加载今日供应数量
        Parameter parameter2 = new Parameter();
        parameter2.add("type", "SUPPLY");
        N.API(MmrService.class).todayQuickMsgCount(parameter2.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        supplyCount.setValue(Integer.parseInt(o.toString()));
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
     * 加载用户数量
     */
    public void loadUserCount() {
        // Sent with an empty body; the result is expected to be an array whose first element has a
        // userCount field, and an empty array leaves userCount unchanged.
        Parameter parameter = new Parameter();
        N.API(MmrService.class).userCount(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray jsonArray = (JSONArray) o;
                        if (jsonArray.size() > 0) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            userCount.setValue(object.getInteger("userCount"));
                        }
                    }
                });
    }
    
    /**
     * 发布信息
     */
    public void sendMessage(String content) {
        Parameter parameter = new Parameter();
        // The poster is identified by the logged-in certificate id sent as m_id, and the type uses
        // the same 1-to-SUPPLY mapping as the list.
        parameter.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("content", content);
        parameter.add("type", messageType == 1 ? "SUPPLY" : "BUY");
        
        // The wait dialog is shown before the request and dismissed in onComplete.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).quickMsgAdd(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // 发布后立即自己刷新一次列表
                        loadMessageList(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
    
    /**
     * Creates and shows a wait dialog on the view-model context and returns it so the caller can
     * dismiss it when its request completes; every request method in this class that blocks the UI
     * uses it.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }
    
    /**
     * 加载关注的关键字列表
     */
    public void loadKeywords() {
        Parameter parameter = new Parameter();
        // Keywords are fetched per user, keyed by the logged-in certificate id.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).getKeywords(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        List<KeywordItem> list = Common.jsonArrayToList((JSONArray) o, KeywordItem.class);
                        // The same list instance is stored locally and in the BaseApp cache, so
                        // other screens read what this screen shows.
                        keywordList.setValue(list); // 也更新本地列表
                        // 存储到全局缓存
                        BaseApp.inst().setKeywordItemList(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
    
    /**
     * 添加关注关键字
     */
    public void addKeyword(String keyword, String province, String city) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("keyword", keyword);
        parameter.add("province", province);
        parameter.add("city", city);
        
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).addKeyword(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // 添加成功后刷新列表，并通知UI层
                        loadKeywords();
                        // The flag is set right after loadKeywords starts, before the reloaded
                        // list arrives; this class never sets it back to false.
                        keywordUpdated.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
    
    /**
     * 删除关注关键字
     */
    public void deleteKeyword(String keywordId) {
        Parameter parameter = new Parameter();
        // Deletion sends both the keyword record id and the user id.
        parameter.add("id", keywordId);
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).deleteKeyword(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // 删除成功后刷新列表，并通知UI层
                        loadKeywords();
                        keywordUpdated.setValue(true); // 触发UI刷新
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
}
