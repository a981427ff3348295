/*
 * Loads one market's member list page by page, with the market details and a per-role member count
 * map. Every load goes through the private loadMembers, which lets one request run at a time: a
 * refresh asked for while a request is in flight is remembered in pendingRefresh and started by
 * finish once the current request ends. Keyword changes are debounced on the main looper and role
 * changes refresh at once, both without a wait dialog. A response is applied only if the keyword
 * and role it was requested with still match the current ones.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MarketInfo;
import io.mmr.android.ouicore.entity.MarketMemberInfo;
import io.mmr.android.ouicore.entity.MarketRole;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketMemberListVM extends BaseViewModel {

    public final MutableLiveData<List<MarketMemberInfo>> members = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<MarketInfo> market = new MutableLiveData<>();
    public final MutableLiveData<Map<String, Integer>> roleCounts = new MutableLiveData<>(new LinkedHashMap<>());

    /**
     * Bound to the main looper, so a debounced search runs its load on the main thread.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;
    /**
     * Stays 0 until setMarketId is called, and loadMembers ignores every call while it is 0 or
     * negative.
     */
    private int marketId;
    /**
     * The next page to request. It only advances when a page comes back with items.
     */
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading;
    private boolean pendingRefresh;
    public String keyword = "";
    public String role = "";

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    /**
     * Clears the in-flight and queued-refresh flags so the next load is not blocked. A request
     * already sent still calls finish when its response arrives.
     */
    public void resetRequestState() {
        loading = false;
        pendingRefresh = false;
    }

    public void loadMembers(boolean loadMore) {
        loadMembers(loadMore, true);
    }

    private void loadMembers(boolean loadMore, boolean showLoading) {
        if (marketId <= 0) {
            return;
        }
        // While a request is in flight, a refresh is queued for later and a load-more is simply
        // dropped.
        if (loading) {
            if (!loadMore) {
                pendingRefresh = true;
            }
            return;
        }
        if (loadMore && !hasMore) {
            return;
        }
        loading = true;
        if (!loadMore) {
            page = 1;
            hasMore = true;
        }
        // Snapshots of the filters this request uses, compared in onSuccess to detect changes made
        // while it was running.
        String requestKeyword = keyword;
        String requestRole = role;
        Parameter parameter = new Parameter()
                .add("marketId", marketId)
                .add("keyword", keyword)
                .add("role", role)
                .add("page", page);
        WaitDialog waitDialog = showLoading ? showWait() : null;
        N.API(MmrService.class)
                .marketMembers(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The filters changed during the request, so its data is thrown away and a
                        // refresh with the current filters is queued; finish then starts that
                        // refresh.
                        if (!requestKeyword.equals(keyword) || !requestRole.equals(role)) {
                            pendingRefresh = true;
                            finish(waitDialog);
                            return;
                        }
                        market.setValue(data.getObject("market", MarketInfo.class));
                        JSONObject counts = data.getJSONObject("roleCounts");
                        Map<String, Integer> merged = new LinkedHashMap<>();
                        // Puts every MarketRole code into the map in enum order, so the map has an
                        // entry for each role. getIntValue gives 0 for a code the server omits,
                        // and every count is 0 when roleCounts is missing.
                        for (MarketRole r : MarketRole.values()) {
                            merged.put(r.code, counts == null ? 0 : counts.getIntValue(r.code));
                        }
                        roleCounts.setValue(merged);
                        JSONArray array = data.getJSONArray("items");
                        List<MarketMemberInfo> items = array == null
                                ? new ArrayList<>()
                                : Common.jsonArrayToList(array, MarketMemberInfo.class);
                        // A load-more copies the current list into a new instance before
                        // appending, so observers receive a new list. A refresh starts from an
                        // empty one.
                        List<MarketMemberInfo> next = loadMore && members.getValue() != null
                                ? new ArrayList<>(members.getValue()) : new ArrayList<>();
                        next.addAll(items);
                        members.setValue(next);
                        // A page of fewer than 20 items ends paging: 20 items keep hasMore true,
                        // and 7 items set it false. An empty page leaves page where it was.
                        hasMore = items.size() >= 20;
                        if (!items.isEmpty()) {
                            page++;
                        }
                        finish(waitDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish(waitDialog);
                    }
                });
    }

    public void setRole(String role) {
        this.role = role == null ? "" : role;
        loadMembers(false, false);
    }

    /**
     * The keyword is trimmed, and any pending run is cancelled before a new one is posted 300 ms
     * ahead. Typing "a" and then "ab" within 300 ms therefore triggers only one load, for "ab".
     */
    public void search(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim();
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        searchRunnable = () -> loadMembers(false, false);
        searchHandler.postDelayed(searchRunnable, 300);
    }

    private WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

    /**
     * Clears loading before it checks pendingRefresh, because the queued loadMembers call would
     * otherwise return early as still busy.
     */
    private void finish(WaitDialog dialog) {
        loading = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            loadMembers(false, false);
        }
    }
}
