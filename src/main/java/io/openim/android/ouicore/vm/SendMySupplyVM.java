/*
 * Loads the current user's supply listings into supplyList and lets the screen toggle a selection
 * flag on each item. A wait dialog that cannot be dismissed by the user stays up while the request
 * runs.
 */
package io.openim.android.ouicore.vm;

import android.util.Log;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.SupplyItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class SendMySupplyVM extends BaseViewModel {
    public State<List<SupplyItem>> supplyList = new State<>(new ArrayList<>());

    public void loadSupplyList() {
        // status 1 is sent as a fixed filter for the list request.
        Parameter parameter = new Parameter().add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("status", 1);
        // The dialog is shown before the request starts and is dismissed in onComplete or onFailure below.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .mySupplyList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The response must be an object whose "supply" key holds an array. A
                            // JSONException is printed and leaves the previous list in place.
                            JSONObject jsonObject = (JSONObject) o;
                            List<SupplyItem> list = Common.jsonArrayToList((JSONArray)jsonObject.get("supply"), SupplyItem.class);
                            supplyList.setValue(list);
                            Log.d("syncMmrUserToOpenI", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Failure and completion both dismiss the dialog, so it closes whichever
                        // way the request ends.
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * 更新供应项选中状态
     */
    public void toggleSupplyItemSelected(Integer position) {
        // A null list or an out-of-range position changes nothing, but the count below still runs.
        List<SupplyItem> currentList = supplyList.getValue();
        if (currentList != null && position >= 0 && position < currentList.size()) {
            SupplyItem item = currentList.get(position);
            // The item is changed in place; setting the same list again is what makes observers
            // redraw.
            item.setSelected(!item.isSelected());
            // 触发状态更新
            supplyList.setValue(currentList);
        }
        updateSelectedCount();
    }


    /**
     * 统计已选供应项数量（结果未保存）
     */
    public void updateSelectedCount() {
        Integer count = 0;
        // Walks the whole list and counts the items whose selected flag is set.
        for (SupplyItem item : supplyList.getValue()) {
            if (item.isSelected()) {
                count = count + 1;
            }
        }
    }
    /**
     * The dialog is shown here and returned, and the caller must dismiss it when its request
     * finishes.
     */
    public WaitDialog showWait() {
        WaitDialog wait = new WaitDialog(getContext());
        wait.setNotDismiss();
        wait.show();
        return wait;
    }

}
