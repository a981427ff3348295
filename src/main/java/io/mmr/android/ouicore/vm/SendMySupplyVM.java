/*
 * Loads the logged-in user's supply listings with status 1 into an observable list, showing a wait
 * dialog while the request runs. The screen can toggle each item's selected flag by its position
 * in that list. Selection changes are written onto the item objects themselves, and the same list
 * is then set again so observers redraw.
 */
package io.mmr.android.ouicore.vm;

import android.util.Log;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class SendMySupplyVM extends BaseViewModel {
    public State<List<SupplyItem>> supplyList = new State<>(new ArrayList<>());

    public void loadSupplyList() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("status", 1);
        // The wait dialog is dismissed from onComplete or onFailure.
        WaitDialog dialog = showWait();
        N.API(MmrService.class).mySupplyList(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onComplete() {
                        // super.onComplete runs first, then the dialog closes; onFailure closes it
                        // on the error path as well.
                        super.onComplete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            // The response is an object whose supply key holds the array. A
                            // JSONException is only printed and leaves the current list unchanged.
                            JSONArray supplyArray = (JSONArray) ((JSONObject) obj).get("supply");
                            List<SupplyItem> list = Common.jsonArrayToList(supplyArray, SupplyItem.class);
                            supplyList.setValue(list);
                            Log.d("syncMmrUserToOpenI", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    protected void onFailure(Throwable e) {
                        dialog.dismiss();
                        Log.e("loadSupplyList", "supply list request failed", e);
                    }
                });
    }

    /**
     * itemPosition is a position in supplyList, not a supply id. A null list or an out-of-range position
     * changes nothing, but the selected count is still recomputed.
     */
    public void toggleSupplyItemSelected(Integer itemPosition) {
        // itemPosition must be non-null, because it is unboxed for the range check.
        List<SupplyItem> list = supplyList.getValue();
        if (list != null && itemPosition >= 0 && itemPosition < list.size()) {
            SupplyItem item = list.get(itemPosition);
            // 执行状态切换操作
            item.setSelected(!item.isSelected());
            // 关键：通知状态变更（确保UI刷新）
            supplyList.setValue(list);
        }
        updateSelectedCount();
    }

    /**
     * Walks supplyList, which must be non-null here, and counts the items flagged selected. With
     * three items where only the second is selected, the count ends at 1.
     */
    public void updateSelectedCount() {
        Integer selectedCount = 0;
        List<SupplyItem> list = supplyList.getValue();
        for (SupplyItem item : list) {
            if (item.isSelected()) {
                selectedCount = selectedCount + 1;
            }
        }
    }

    /**
     * 显示等待弹框
     *
     * 返回 WaitDialog 实例方便调用方在完成时关闭
     */
    public WaitDialog showWait() {
        // The dialog is shown before it is returned, and closing it is the caller's job.
        // loadSupplyList closes it when the request completes or fails.
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

}
