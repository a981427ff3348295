/*
 * Loads the service-station list from the backend, filtered by the current keyword, and publishes
 * it through a LiveData for the UI to observe. Callers either call loadServiceStations, which
 * blocks with a wait dialog, or call search. search stores the keyword and schedules a reload
 * without a dialog 300 ms later on the main looper, cancelling any reload that is still pending.
 * Each request takes a new number from requestSeq, so only the newest response updates
 * serviceStations; older responses only close their own dialog.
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

/**
 * 模块: 服务站数据层
 * 功能:
 *   1. 按关键词拉取服务站列表（后端 keyword 过滤）
 *   2. 服务站结果 LiveData 供 UI 层观察
 */
public class ServiceStationVM extends BaseViewModel {

    public MutableLiveData<List<MemberInfo>> serviceStations = new MutableLiveData<>(new ArrayList<>());

    public String keyword = "";

    private boolean isLoading = false;

    /**
     * Incremented before each request and captured by its callback. If requests 1 and 2 are both
     * in flight and response 1 arrives while this holds 2, response 1 is dropped.
     */
    private int requestSeq = 0;

    /**
     * Bound to the main looper, so the debounced runnable runs on the UI thread and can still be
     * found and removed by a later search call.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;


    /**
     * 拉取服务站列表（关键词搜索），并显示等待弹窗
     * usage:
     *   - loadServiceStations(true)
     */
    public void loadServiceStations(boolean resetPage) {
        loadServiceStations(resetPage, true);
    }

    private void loadServiceStations(boolean resetPage, boolean showWaitDialog) {

        Parameter parameter = new Parameter()
                .add("keyword", keyword);


        // Kept in a final local so that each exit of the callback (stale, success and error) can
        // dismiss the dialog it opened; it is null for debounced searches.
        WaitDialog finalWaitDialog = showWaitDialog ? showWait() : null;
        final int seq = ++requestSeq;
        N.API(MmrService.class).serviceIndex(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // A stale response must not overwrite a newer result, but its dialog still
                        // has to close or it would stay on screen.
                        if (seq != requestSeq) {
                            if (finalWaitDialog != null) {
                                finalWaitDialog.dismiss();
                            }
                            return;
                        }
                        List<MemberInfo> list = Common.jsonArrayToList((JSONArray) o, MemberInfo.class);

                        // An empty response publishes a fresh empty list rather than clearing the
                        // current one in place.
                        if (!list.isEmpty()) {
                            List<MemberInfo> members = serviceStations.getValue();
                            // 首条数据不含 id 时将其移除
                            if (list != null && !list.isEmpty() && list.get(0).getId() == null) {
                                list.remove(0);
                            }

                            if (members == null) {
                                members = new ArrayList<>();
                            }
                            // Refills the list instance the LiveData already holds, then sets it
                            // again so observers are notified even though the reference has not
                            // changed.
                            members.clear();
                            members.addAll(list);
                            serviceStations.setValue(members);
                        } else {
                            serviceStations.setValue(new ArrayList<>());
                        }

                        isLoading = false;

                        if (finalWaitDialog != null) {
                            finalWaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                        if (finalWaitDialog != null) {
                            finalWaitDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * 展示等待弹窗，返回给调用方用于 dismiss
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }


    /**
     * 设置搜索关键词并触发重新加载
     * usage:
     *   - search("魏县")
     *   - search("")  // 清空搜索
     */
    public void search(String searchKeyword) {
        this.keyword = searchKeyword;

        // 取消之前的搜索
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }

        // 延迟搜索（防抖）
        searchRunnable = () -> {
            loadServiceStations(false, false);
        };
        searchHandler.postDelayed(searchRunnable, 300);

    }
}
