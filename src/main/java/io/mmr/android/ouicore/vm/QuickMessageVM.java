/*
 * Backs the quick-message screen: it resolves a region, loads a paged BUY or SUPPLY message list
 * with today's counts, and handles posting, reporting and keyword upkeep. getAddressInfo sets
 * province and city from the address lookup, or from the device location after a 1500 ms fallback,
 * then triggers loadMessageList(false). Once markManualRegionSelected has been called, automatic
 * region results neither overwrite the region nor reload the list. The list paging goes through
 * listRequestTracker, so a reply is only published if its token is still accepted. Keyword changes
 * reload the keyword list and raise keywordUpdated.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.QuickMessageItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.task.QuickMessageSendCallback;
import io.mmr.android.ouicore.task.QuickMessageSendRequest;
import io.mmr.android.ouicore.task.QuickMessageSendService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.ContentParser;
import io.mmr.android.ouicore.widget.WaitDialog;
import io.mmr.android.ouicore.widget.citypicker.ManualRegionSelectionGuard;

import java.util.ArrayList;
import java.util.List;

public class QuickMessageVM extends BaseViewModel {
    /**
     * Time allowed for the address lookup before the device-location city is used instead and the
     * list is loaded anyway.
     */
    private static final long ADDRESS_INFO_FALLBACK_DELAY_MS = 1500L;

    public State<List<QuickMessageItem>> messageList = new State<>();
    public State<Integer> userCount = new State<>();
    public State<Integer> buyCount = new State<>();
    public State<Integer> supplyCount = new State<>();
    /**
     * Plain field rather than a State, so views are not notified when it changes; it is only read
     * when building the list request. The fallback paths set it to "" so that only the city
     * narrows the query.
     */
    public String province = "北京";
    public State<String> city = new State<>("北京");
    public State<String> cityLabel = new State<>("北京");
    public State<List<KeywordItem>> keywordList = new State<>(new ArrayList<>());
    /**
     * Set to true after a keyword add or delete succeeds; it is never reset to false in this
     * class.
     */
    public State<Boolean> keywordUpdated = new State<>(false);

    /**
     * Sent as the "keyword" filter on every list request; the empty default sends an empty filter.
     */
    public String keyword = "";
    /**
     * 1 selects SUPPLY for listing and sending; every other value, including this default of 2,
     * selects BUY.
     */
    public int messageType = 2;

    private final Handler addressInfoHandler = new Handler(Looper.getMainLooper());
    private final QuickMessageSendService quickMessageSendService = new QuickMessageSendService();
    private final ManualRegionSelectionGuard regionSelectionGuard = new ManualRegionSelectionGuard();
    /**
     * Hands out the page for each list request and decides whether a reply may still be committed,
     * so a late reply cannot overwrite a newer one.
     */
    private final QuickMessageListRequestTracker listRequestTracker = new QuickMessageListRequestTracker();

    /**
     * Call when the user picks a region by hand; from then on canApplyAutomaticRegionUpdate
     * governs whether automatic results may apply.
     */
    public void markManualRegionSelected() {
        regionSelectionGuard.markManualSelection();
    }

    public boolean canApplyAutomaticRegionUpdate() {
        return regionSelectionGuard.canApplyAutomaticUpdate();
    }

    /**
     * Starts the fallback timer first and then the lookup, so whichever finishes first decides. A
     * reply that arrives after the fallback has run still applies its region and loads the list a
     * second time.
     */
    public void getAddressInfo() {
        Parameter parameter = new Parameter();
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        // One-element array so the lambda and the observer can share a mutable flag; both run code
        // posted to the main looper.
        final boolean[] addressInfoCompleted = new boolean[] { false };
        final Runnable fallbackLoadMessages = () -> {
            // Skips the update if a reply already arrived, or if a manual selection now blocks
            // automatic updates; in that case the list is not loaded here either.
            if (!addressInfoCompleted[0] && canApplyAutomaticRegionUpdate()) {
                String fallbackCity = BaseApp.inst().locationEntity.getCity();
                if (isUsableCityName(fallbackCity)) {
                    // Clears the province so the request filters by the location city alone.
                    province = "";
                    String cleanedCity = cleanRegionName(fallbackCity);
                    city.setValue(cleanedCity);
                    cityLabel.setValue(cleanedCity);
                }
                loadMessageList(false);
            }
        };
        addressInfoHandler.postDelayed(fallbackLoadMessages, ADDRESS_INFO_FALLBACK_DELAY_MS);

        N.API(MmrService.class).addressInfo(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        addressInfoCompleted[0] = true;
                        // Cancels the pending fallback so it cannot load the list a second time.
                        addressInfoHandler.removeCallbacks(fallbackLoadMessages);
                        // A manual region choice wins: the reply is dropped and no reload happens,
                        // leaving the user's list in place.
                        if (!canApplyAutomaticRegionUpdate()) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = (JSONObject) o;
                            // Removes each listed suffix wherever it occurs, with the longer
                            // autonomous-region forms before the bare "自治区". For example "广西壮族自治区"
                            // becomes "广西". A missing "province" makes getString return null and
                            // throws, which the catch absorbs, leaving the region as it was.
                            province = jsonObject.getString("province")
                                    .replace("省", "")
                                    .replace("市", "")
                                    .replace("壮族自治区", "")
                                    .replace("回族自治区", "")
                                    .replace("维吾尔自治区", "")
                                    .replace("自治区", "");

                            String addressCity = cleanRegionName(jsonObject.getString("city"));
                            String locationCity = BaseApp.inst().locationEntity.getCity();
                            // A usable device-location city takes priority over the city in the
                            // reply.
                            if (isUsableCityName(locationCity)) {
                                addressCity = cleanRegionName(locationCity);
                            }
                            city.setValue(addressCity);
                            cityLabel.setValue(addressCity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs even when parsing failed, so the list still loads with whatever
                        // region is currently set.
                        loadMessageList(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // The flag is set and the timer is cancelled here too, so a failure takes
                        // the fallback path at once instead of waiting for the delay.
                        addressInfoCompleted[0] = true;
                        addressInfoHandler.removeCallbacks(fallbackLoadMessages);
                        if (!canApplyAutomaticRegionUpdate()) {
                            return;
                        }
                        String fallbackCity = BaseApp.inst().locationEntity.getCity();
                        if (isUsableCityName(fallbackCity)) {
                            province = "";
                            city.setValue(cleanRegionName(fallbackCity));
                            cityLabel.setValue(cleanRegionName(fallbackCity));
                        }
                        loadMessageList(false);
                    }
                });
    }

    /**
     * Rejects null, empty and the two placeholder names that the location entity may hold.
     */
    private boolean isUsableCityName(String cityName) {
        return cityName != null
                && !cityName.isEmpty()
                && !"未知城市".equals(cityName)
                && !"未知地址".equals(cityName);
    }

    /**
     * Returns "" for null. Every occurrence of each suffix is removed, not just a trailing one,
     * and it also drops "城区", which the province cleanup does not.
     */
    private String cleanRegionName(String regionName) {
        if (regionName == null) {
            return "";
        }
        return regionName
                .replace("省", "")
                .replace("市", "")
                .replace("城区", "")
                .replace("壮族自治区", "")
                .replace("回族自治区", "")
                .replace("维吾尔自治区", "")
                .replace("自治区", "");
    }

    /**
     * Refresh resets paging and replaces the list; load-more asks the tracker for the next page
     * and appends to it. Every call also refreshes both daily counts, whatever paging mode is
     * used.
     */
    public void loadMessageList(boolean isLoadMore) {
        final QuickMessageListRequestTracker.Token requestToken = isLoadMore
                ? listRequestTracker.beginLoadMore()
                : listRequestTracker.beginRefresh();
        // A null token means the tracker does not allow this request to start, so nothing is sent,
        // including the count requests.
        if (requestToken == null) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.add("keyword", keyword);
        parameter.add("page", requestToken.getPage());
        parameter.add("province", province);
        parameter.add("city", city.getValue());
        parameter.add("type", messageType == 1 ? "SUPPLY" : "BUY");
        LoginMmrCertificate loginMmrCertificate = BaseApp.inst().loginMmrCertificate;
        // userId is only added for a logged-in certificate with a positive id.
        if (loginMmrCertificate != null && loginMmrCertificate.id > 0) {
            parameter.add("userId", loginMmrCertificate.id);
        }

        N.API(MmrService.class).quickMsgList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        final List<QuickMessageItem> newItemList;
                        try {
                            // The supplier builds the list that may be published. A null result
                            // means the tracker refused this token, so nothing is published. A
                            // RuntimeException from the commit is shown to the user as a toast.
                            newItemList = QuickMessageListPageCommitter.prepareAndCommit(
                                    listRequestTracker,
                                    requestToken,
                                    () -> {
                                        List<QuickMessageItem> pagedItemList =
                                                Common.jsonArrayToList((JSONArray) o, QuickMessageItem.class);
                                        for (QuickMessageItem quickMessageItem : pagedItemList) {
                                            // Pre-splits each item's content so the view can
                                            // render the parts without parsing them again.
                                            quickMessageItem.setContentArr(ContentParser.splitText(quickMessageItem.getContent()));
                                        }

                                        List<QuickMessageItem> oldItemList = messageList.getValue();
                                        // Load-more copies the current list before appending, so
                                        // the list already published is never changed in place. A
                                        // refresh, or a missing current list, starts empty.
                                        List<QuickMessageItem> combinedItemList =
                                                isLoadMore && oldItemList != null ? new ArrayList<>(oldItemList) : new ArrayList<>();
                                        combinedItemList.addAll(pagedItemList);
                                        return combinedItemList;
                                    });
                        } catch (RuntimeException e) {
                            getIView().toast(e.getMessage());
                            return;
                        }
                        if (newItemList == null) {
                            return;
                        }
                        messageList.setValue(newItemList);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failure the tracker no longer accepts, such as a stale request, is
                        // dropped without a toast.
                        if (!listRequestTracker.completeFailure(requestToken)) {
                            return;
                        }
                        getIView().toast(e.getMessage());
                    }
                });

        Parameter parameter2 = new Parameter();
        parameter2.add("type", "BUY");
        N.API(MmrService.class).todayQuickMsgCount(parameter2.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The reply is read as its string form parsed to an int; the BUY count is
                        // fetched no matter what messageType is.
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

        Parameter parameter3 = new Parameter();
        parameter3.add("type", "SUPPLY");
        N.API(MmrService.class).todayQuickMsgCount(parameter3.buildJsonBody())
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
     * Reads "userCount" from the first element of the reply array. An empty array leaves userCount
     * unchanged, and failures get no handling of their own here.
     */
    public void loadUserCount() {
        Parameter parameter = new Parameter();
        N.API(MmrService.class).userCount(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray jsonArray = (JSONArray) o;
                        if (jsonArray.size() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            userCount.setValue(jsonObject.getInteger("userCount"));
                        }
                    }
                });
    }

    /**
     * Needs a login certificate. The wait dialog stays up until the send service calls onComplete,
     * and success refreshes the list from the first page.
     */
    public void sendMessage(String content) {
        LoginMmrCertificate loginMmrCertificate = BaseApp.inst().loginMmrCertificate;
        if (loginMmrCertificate == null) {
            getIView().toast("请先登录");
            return;
        }
        WaitDialog wd = showWait();
        QuickMessageSendRequest request = messageType == 1
                ? QuickMessageSendRequest.supply(loginMmrCertificate.id, content)
                : QuickMessageSendRequest.buy(loginMmrCertificate.id, content);
        quickMessageSendService.send(getContext(), request, new QuickMessageSendCallback() {
            @Override
            public void onSuccess() {
                loadMessageList(false);
            }

            @Override
            public void onFailure(Throwable e) {
                getIView().toast(e.getMessage());
            }

            @Override
            public void onComplete() {
                wd.dismiss();
            }
        });
    }

    public void reportQuickMessage(QuickMessageItem item, String reason) {
        // Rejects a null item, or one with a null or empty id, before any login check or request.
        if (item == null || item.getId() == null || item.getId().isEmpty()) {
            getIView().toast("消息不存在");
            return;
        }
        LoginMmrCertificate loginMmrCertificate = BaseApp.inst().loginMmrCertificate;
        if (loginMmrCertificate == null || loginMmrCertificate.id <= 0) {
            getIView().toast("请先登录");
            return;
        }
        Parameter parameter = new Parameter();
        parameter.add("quickMsgId", item.getId());
        parameter.add("userId", loginMmrCertificate.id);
        parameter.add("reason", reason);
        WaitDialog wd = showWait();
        N.API(MmrService.class).quickMsgReport(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        List<QuickMessageItem> oldItemList = messageList.getValue();
                        if (oldItemList == null) {
                            oldItemList = new ArrayList<>();
                        }
                        List<QuickMessageItem> newItemList = new ArrayList<>();
                        // Builds a new list without every entry whose id matches the reported one,
                        // so observers receive a new instance and duplicate ids are all removed.
                        for (QuickMessageItem oldItem : oldItemList) {
                            if (!item.getId().equals(oldItem.getId())) {
                                newItemList.add(oldItem);
                            }
                        }
                        messageList.setValue(newItemList);
                        getIView().toast("举报成功");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        wd.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Shows a wait dialog and returns it; the caller must dismiss it, as each caller here does in
     * its completion callback.
     */
    public WaitDialog showWait() {
        WaitDialog wd = new WaitDialog(getContext());
        wd.setNotDismiss();
        wd.show();
        return wd;
    }

    public void loadKeywords() {
        Parameter parameter = new Parameter();
        // Reads the certificate id directly, so this call expects a logged-in user.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);

        WaitDialog wd = showWait();
        N.API(MmrService.class).getKeywords(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        List<KeywordItem> keywordItemList =
                                Common.jsonArrayToList((JSONArray) o, KeywordItem.class);
                        keywordList.setValue(keywordItemList);
                        // Also stores the list on the application object so other screens can read
                        // the same keywords.
                        BaseApp.inst().setKeywordItemList(keywordItemList);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        wd.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * The province and city parameters are the ones passed in, not this view model's fields of the
     * same name. On success the keyword list is reloaded, which shows its own wait dialog.
     */
    public void addKeyword(String keyword, String province, String city) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("keyword", keyword);
        parameter.add("province", province);
        parameter.add("city", city);

        WaitDialog wd = showWait();
        N.API(MmrService.class).addKeyword(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        loadKeywords();
                        keywordUpdated.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        wd.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Deletes by keyword id for the current user, then reloads the keyword list and raises
     * keywordUpdated, as addKeyword does.
     */
    public void deleteKeyword(String keywordId) {
        Parameter parameter = new Parameter();
        parameter.add("id", keywordId);
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);

        WaitDialog wd = showWait();
        N.API(MmrService.class).deleteKeyword(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        loadKeywords();
                        keywordUpdated.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        wd.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
}
