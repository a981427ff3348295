/*
 * Loads a paged, keyword-filtered association list into associations, with a debounced search that
 * restarts from page one. Only one request runs at a time. A refresh asked for while busy, or a
 * reply for an outdated keyword, sets pendingRefresh, and finish then starts a fresh load without
 * a dialog. Load-more appends a page to the list; a refresh replaces it.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.AssociationInfo;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class AssociationListVM extends BaseViewModel {

    /**
     * Starts as an empty list so observers never receive null.
     */
    public final MutableLiveData<List<AssociationInfo>> associations = new MutableLiveData<>(new ArrayList<>());

    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    private Runnable searchRunnable;

    private boolean loading;

    /**
     * Set when a refresh must run after the in-flight request; finish clears it before starting
     * that reload.
     */
    private boolean pendingRefresh;

    /**
     * Blocks load-more calls once a short page has arrived; a refresh sets it back to true.
     */
    private boolean hasMore = true;

    /**
     * The next page number to request; a refresh resets it to 1.
     */
    private int page = 1;

    public String keyword = "";

    /**
     * Clears both flags without cancelling a running request, so a later reply still passes
     * through finish.
     */
    public void resetRequestState() {
        loading = false;
        pendingRefresh = false;
    }

    public void loadAssociations(boolean loadMore) {
        loadAssociations(loadMore, true);
    }

    private void loadAssociations(boolean loadMore, boolean showWait) {
        // While a request is running, a refresh is remembered but a load-more is dropped.
        if (loading) {
            if (!loadMore) pendingRefresh = true;
            return;
        }
        if (loadMore && !hasMore) return;
        loading = true;
        if (!loadMore) {
            page = 1;
            hasMore = true;
        }
        // The keyword is captured so the reply can be checked against the keyword current at that
        // time.
        String requestKeyword = keyword;
        Parameter parameter = new Parameter().add("keyword", keyword).add("page", page);
        WaitDialog waitDialog = showWait ? showWait() : null;
        N.API(MmrService.class)
                .associationIndex(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object rawData) {
                        // For example, if the user types more while page 1 loads for the old
                        // keyword, that reply is discarded and pendingRefresh makes finish reload
                        // for the new text.
                        if (requestKeyword.equals(keyword)) {
                            JSONArray data = (JSONArray) rawData;
                            List<AssociationInfo> pageList = Common.jsonArrayToList(data, AssociationInfo.class);
                            List<AssociationInfo> list = loadMore && associations.getValue() != null
                                    ? new ArrayList<>(associations.getValue())
                                    : new ArrayList<>();
                            list.addAll(pageList);
                            associations.setValue(list);
                            // A page of 20 or more rows keeps hasMore true; a page of 7 sets it
                            // false. page advances only when rows came back.
                            hasMore = pageList.size() >= 20;
                            if (!pageList.isEmpty()) page++;
                        } else {
                            pendingRefresh = true;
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

    public void search(String text) {
        // Each call cancels the pending search and schedules a new one 300 ms later, so only the
        // last call in a quick burst sends a request, with no wait dialog.
        keyword = text == null ? "" : text.trim();
        if (searchRunnable != null) searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = () -> loadAssociations(false, false);
        searchHandler.postDelayed(searchRunnable, 300);
    }

    private WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Runs after both success and error, so loading is always cleared and any pending refresh
     * starts without a dialog.
     */
    private void finish(WaitDialog waitDialog) {
        loading = false;
        if (waitDialog != null) waitDialog.dismiss();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadAssociations(false, false);
        }
    }

}
