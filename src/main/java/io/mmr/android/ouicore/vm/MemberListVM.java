/*
 * Loads a keyword-filtered member list page by page into memberList. The isLoading flag lets one
 * request run at a time, and any load called while it is set is dropped. A debounced search that
 * finds a request running sets searchPending instead. Both response callbacks release isLoading,
 * close the dialog and then run that pending search as a refresh without a dialog.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MemberInfo;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberListVM extends BaseViewModel {
    public MutableLiveData<List<MemberInfo>> memberList = new MutableLiveData<>(new ArrayList<>());
    private boolean isLoading = false;
    public String keyword ="";
    private int page = 1;
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;
    /**
     * Set when a debounced search fires during a request, and consumed by runPendingSearch once
     * that request ends.
     */
    private boolean searchPending = false;

    public void loadMemberList(boolean isLoadMore) {
        loadMemberList(isLoadMore, true);
    }

    /**
     * When busy, this returns without queuing anything. Only search defers its load through
     * searchPending.
     */
    private void loadMemberList(boolean isLoadMore, boolean showLoading) {
        if (isLoading) {
            return;
        }
        
        isLoading = true;
        
        if (!isLoadMore) {
            page = 1;
        }
        
        Parameter parameter = new Parameter()
            .add("keyword", keyword)
            .add("page", page);
        
        WaitDialog finalWaitDialog = showLoading ? showWait() : null;
        
        N.API(MmrService.class)
                .memberIndex(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        // The payload must be a JSON array, since it is cast directly.
                        List<MemberInfo> newMembers = Common.jsonArrayToList((JSONArray) result, MemberInfo.class);
                        if (!newMembers.isEmpty()) {
                            List<MemberInfo> currentList = memberList.getValue();
                            // A leading entry with a null id is dropped before the page is merged.
                            if(newMembers!=null && !newMembers.isEmpty() && newMembers.get(0).getId()==null){
                                newMembers.remove(0);
                            }
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            
                            // Load-more appends, a refresh replaces the contents of the same
                            // list instance; both advance the page past the one just loaded.
                            if (isLoadMore) {
                                currentList.addAll(newMembers);
                                page++;
                            } else {
                                currentList.clear();
                                currentList.addAll(newMembers);
                                page++;
                            }
                            
                            memberList.setValue(currentList);
                        } else {
                            // An empty refresh publishes an empty list. An empty load-more leaves
                            // the list and the page unchanged.
                            if (!isLoadMore) {
                                memberList.setValue(new ArrayList<>());
                            }
                        }
                        
                        // The flag is released before runPendingSearch, because the queued load
                        // would otherwise return early as still busy.
                        isLoading = false;
                        if (finalWaitDialog != null) {
                            finalWaitDialog.dismiss();
                        }
                        runPendingSearch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                        if (finalWaitDialog != null) {
                            finalWaitDialog.dismiss();
                        }
                        runPendingSearch();
                    }
                });
    }

    private void runPendingSearch() {
        if (searchPending) {
            searchPending = false;
            loadMemberList(false, false);
        }
    }

    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

    /**
     * The keyword is stored right away and is not trimmed, so any load that starts before the 300
     * ms delay ends already uses the new keyword.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        
        // 防抖处理
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        
        // If a request is running when the delay ends, the search only sets a flag.
        // runPendingSearch starts it after that request finishes.
        searchRunnable = () -> {
            if (isLoading) {
                searchPending = true;
            } else {
                loadMemberList(false, false);
            }
        };
        searchHandler.postDelayed(searchRunnable, 300);
    }
}
