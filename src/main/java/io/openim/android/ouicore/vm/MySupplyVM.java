/*
 * Loads the logged-in user's supply entries with status 1 and publishes them through supplyList.
 * It also sends a refresh request for a chosen set of entry ids and publishes the coin count
 * returned by the server through refreshResult. The two requests are independent, and a refresh
 * does not reload supplyList. Request failures of either call are shown as a toast through the
 * view, while a list reply that cannot be parsed is ignored.
 */
package io.openim.android.ouicore.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONObject;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;

import java.util.List;

public class MySupplyVM extends BaseViewModel {

    private MutableLiveData<List<MiaoMuItem>> supplyList = new MutableLiveData<>();
    private MutableLiveData<RefreshResult> refreshResult = new MutableLiveData<>();

    public LiveData<List<MiaoMuItem>> getSupplyList() {
        return supplyList;
    }

    public LiveData<RefreshResult> getRefreshResult() {
        return refreshResult;
    }

    /**
     * 加载供应列表
     */
    public void loadSupplyList() {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("status", 1);

        N.API(MmrService.class).mySupplyList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class)).compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The reply is expected to be a JSON object holding a "supply" array.
                            // A reply of any other shape makes the cast or parse throw, the
                            // exception is swallowed, and supplyList keeps its previous value.
                            List<MiaoMuItem> miaoMuItems = Common.jsonArrayToList(((JSONObject) o).getJSONArray("supply"), MiaoMuItem.class);
                            supplyList.setValue(miaoMuItems);
                        } catch (Exception e) {
                            // 解析失败时忽略
                        }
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
     * 刷新供应信息
     * @param selectedIds 选中的供应ID列表
     */
    public void refreshSupply(List<Integer> selectedIds) {
        // A null or empty selection returns before any request, so refreshResult does not change.
        if (selectedIds == null || selectedIds.isEmpty()) {
            return;
        }

        // The ids are sent as one comma-joined string together with their count. For example, [3,
        // 7, 9] is sent as ids "3,7,9" and count 3.
        Parameter parameter = new Parameter()
                .add("m_id", BaseApp.inst().loginMmrCertificate.id)
                .add("ids", joinIds(selectedIds))
                .add("count", selectedIds.size());

        N.API(MmrService.class)
                .refreshProduct(parameter.buildJsonBody())
                .map(MmrService.turn(Integer.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Integer>(getContext()) {
                    @Override
                    public void onSuccess(Integer usedCoins) {
                        // 刷新成功，设置结果
                        refreshResult.setValue(new RefreshResult(true, usedCoins));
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
     * 拼接ID列表
     */
    private String joinIds(List<Integer> ids) {
        // The separator goes after every id except the last, so [5] becomes "5" and an empty list
        // becomes "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i));
            if (i < ids.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 刷新结果包装类
     */
    public static class RefreshResult {
        /**
         * The first constructor sets only usedCoins and the second sets only message. The field
         * that is not set keeps its default of 0 or null.
         */
        private boolean success;
        private String message;
        private int usedCoins;

        public RefreshResult(boolean success, int usedCoins) {
            this.success = success;
            this.usedCoins = usedCoins;
        }

        public RefreshResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public int getUsedCoins() {
            return usedCoins;
        }
    }
}
