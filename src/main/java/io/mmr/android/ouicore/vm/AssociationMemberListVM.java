/*
 * Loads one association's member list page by page into LiveData, filtered by a keyword and a
 * role, together with the association details and a count for each role. Only one request runs at
 * a time. A refresh asked for while a request is running is stored in pendingRefresh, and finish
 * starts it once that request ends. A response that arrives after keyword or role has changed is
 * dropped and fetched again with the new filters. search waits 300 ms on the main looper before
 * loading, while setRole loads at once, and neither shows the wait dialog. Nothing loads until
 * setAssociationId has been given a positive id.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.AssociationInfo;
import io.mmr.android.ouicore.entity.AssociationMemberInfo;
import io.mmr.android.ouicore.entity.AssociationRole;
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

public class AssociationMemberListVM extends BaseViewModel {
    /**
     * Starts as an empty list, and each successful load replaces it with a new list instead of
     * changing the old one.
     */
    public final MutableLiveData<List<AssociationMemberInfo>> members = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<AssociationInfo> association = new MutableLiveData<>();
    /**
     * Keyed by AssociationRole code in the enum's declaration order, because LinkedHashMap keeps
     * insertion order.
     */
    public final MutableLiveData<Map<String, Integer>> roleCounts = new MutableLiveData<>(new LinkedHashMap<>());
    public String keyword = "";
    public String role = "";
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private int associationId;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Set when a refresh is asked for while a request is running, or when a response turns out to
     * be stale; finish clears it and starts one refresh without a dialog.
     */
    private boolean pendingRefresh;
    private Runnable searchRunnable;

    public void setAssociationId(int associationId) {
        this.associationId = associationId;
    }

    /**
     * Only clears the two flags so the next load can start. A request already under way is not
     * cancelled and still calls finish when it ends.
     */
    public void resetRequestState() {
        loading = false;
        pendingRefresh = false;
    }

    public void loadMembers(boolean loadMore) {
        loadMembers(loadMore, true);
    }

    private void loadMembers(boolean loadMore, boolean showWaitDialog) {
        if (associationId <= 0) return;
        // While busy, a load-more is simply dropped, but a refresh is remembered so it is not
        // lost.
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
        // Snapshot of the filters this request is sent with, compared again in onSuccess to detect
        // stale results.
        String requestKeyword = keyword;
        String requestRole = role;
        Parameter p = new Parameter()
                .add("associationId", associationId)
                .add("keyword", keyword)
                .add("role", role)
                .add("page", page);
        WaitDialog wait = showWaitDialog ? showWait() : null;
        N.API(MmrService.class)
                .associationMembers(p.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Example: the request goes out with keyword "a", and the user types "ab"
                        // before it returns. The result is thrown away, and finish fetches page 1
                        // again with "ab".
                        if (!requestKeyword.equals(keyword) || !requestRole.equals(role)) {
                            pendingRefresh = true;
                            finish(wait);
                            return;
                        }
                        association.setValue(data.getObject("association", AssociationInfo.class));
                        JSONObject roleCountJson = data.getJSONObject("roleCounts");
                        Map<String, Integer> counts = new LinkedHashMap<>();
                        for (AssociationRole item : AssociationRole.values()) {
                            // If the roleCounts object is missing, every role gets 0. Roles
                            // missing inside it also read as 0 through getIntValue.
                            counts.put(item.code, roleCountJson == null ? 0 : roleCountJson.getIntValue(item.code));
                        }
                        roleCounts.setValue(counts);
                        JSONArray array = data.getJSONArray("items");
                        List<AssociationMemberInfo> list = array == null ? new ArrayList<>() : Common.jsonArrayToList(array, AssociationMemberInfo.class);
                        // A load-more appends to a copy of the current list; a refresh starts from
                        // an empty list.
                        List<AssociationMemberInfo> value = loadMore && members.getValue() != null ? new ArrayList<>(members.getValue()) : new ArrayList<>();
                        value.addAll(list);
                        members.setValue(value);
                        // A full page is taken to hold 20 items. Example: 20 items give hasMore
                        // true and move to page 2; 7 items give hasMore false, so further
                        // load-more calls return early.
                        hasMore = list.size() >= 20;
                        // An empty page does not advance page, so the next load-more asks for the
                        // same page again.
                        if (!list.isEmpty()) page++;
                        finish(wait);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // finish runs after an error as well, so the busy flag is cleared and any
                        // queued refresh still starts.
                        super.onError(e);
                        finish(wait);
                    }
                });
    }

    public void setRole(String role) {
        this.role = role == null ? "" : role;
        loadMembers(false, false);
    }

    public void search(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim();
        // Debounce: each call cancels the pending load. Typing "a" and then "ab" within 300 ms
        // gives one load, with "ab".
        if (searchRunnable != null) searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = () -> loadMembers(false, false);
        searchHandler.postDelayed(searchRunnable, 300L);
    }

    private WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

    /**
     * Shared end of every request. It releases the busy flag before the queued refresh is started,
     * because otherwise loadMembers would see loading still set and only queue it again.
     */
    private void finish(WaitDialog wait) {
        loading = false;
        if (wait != null) wait.dismiss();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadMembers(false, false);
        }
    }
}
