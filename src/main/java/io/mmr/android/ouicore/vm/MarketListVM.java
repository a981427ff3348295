/*
 * Loads a paged, keyword-filtered market list into markets and debounces typed searches. Only one
 * request runs at a time. A refresh asked for meanwhile is remembered in pendingRefresh and
 * started by finish when the current request ends, and a load-more asked for meanwhile is dropped.
 * A reply for a keyword that has since changed is thrown away and leads to that deferred refresh,
 * and hasMore stops load-more after a short page.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MarketInfo;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class MarketListVM extends BaseViewModel {
    public final MutableLiveData<List<MarketInfo>> markets = new MutableLiveData<>(new ArrayList<>());
    /**
     * Uses the main looper, so the debounced load runs on the main thread.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;
    private boolean loading;
    /**
     * Set when a refresh could not start during a running request, or when a reply came back for
     * an old keyword.
     */
    private boolean pendingRefresh;
    private boolean hasMore = true;
    private int page = 1;
    public String keyword = "";

    /**
     * Clears both flags but leaves page and hasMore as they are.
     */
    public void resetRequestState() {
        loading = false;
        pendingRefresh = false;
    }

    public void loadMarkets(boolean isLoadMore) {
        loadMarkets(isLoadMore, true);
    }

    private void loadMarkets(boolean isLoadMore, boolean showLoading) {
        if (loading) {
            if (!isLoadMore) {
                pendingRefresh = true;
            }
            return;
        }
        // hasMore turns false after a page of fewer than 20 rows, and further load-more calls stop
        // here until a refresh resets it.
        if (isLoadMore && !hasMore) {
            return;
        }
        loading = true;
        if (!isLoadMore) {
            page = 1;
            hasMore = true;
        }
        // The keyword when the request is sent, compared in onSuccess to catch a search typed in
        // the meantime.
        final String requestKeyword = keyword;
        Parameter parameter = new Parameter()
                .add("keyword", keyword)
                .add("page", page);
        // Debounced searches pass false, so they run with no dialog and finish receives null.
        WaitDialog waitDialog = showLoading ? showWait() : null;
        N.API(MmrService.class).marketIndex(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object jo) {
                        // 关键词已变化，丢弃结果并重新加载
                        if (!requestKeyword.equals(keyword)) {
                            // Example: a request goes out for "ab" and the user then types "abc";
                            // the "ab" reply sets this flag and finish starts a fresh load for
                            // "abc".
                            pendingRefresh = true;
                            finish(waitDialog);
                            return;
                        }
                        List<MarketInfo> items = Common.jsonArrayToList((JSONArray) jo, MarketInfo.class);
                        // Load-more copies the current list and appends to the copy; a refresh
                        // starts from an empty list, so the old rows are replaced.
                        List<MarketInfo> data = isLoadMore && markets.getValue() != null
                                ? new ArrayList<>(markets.getValue())
                                : new ArrayList<>();
                        data.addAll(items);
                        markets.setValue(data);
                        // Example: 20 rows keep hasMore true, while 13 rows set it false.
                        hasMore = items.size() >= 20;
                        if (!items.isEmpty()) {
                            page++;
                        }
                        finish(waitDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // finish runs after the base handler, so loading is cleared and any
                        // pending refresh still starts after a failure.
                        finish(waitDialog);
                    }
                });
    }

    public void search(String value) {
        keyword = value == null ? "" : value.trim();
        // Cancels the search still waiting, so among calls under 300 ms apart only the last one
        // loads.
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        searchRunnable = () -> loadMarkets(false, false);
        searchHandler.postDelayed(searchRunnable, 300);
    }

    private WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    private void finish(WaitDialog waitDialog) {
        loading = false;
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (pendingRefresh) {
            // Cleared before the reload, so the reload starts once and does not trigger itself
            // again.
            pendingRefresh = false;
            loadMarkets(false, false);
        }
    }
}
