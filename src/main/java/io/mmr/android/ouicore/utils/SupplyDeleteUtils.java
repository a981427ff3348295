/*
 * Deletes one or several supply records after a confirmation dialog, then keeps a local record of
 * each deleted id. deleteSupply and deleteSupplyBatch show the dialog; its confirm button sends
 * the delete request. The NetObserver result goes either to a success handler, which shows a
 * toast, writes to MMKV and calls the listener, or to the failure handler, which shows the error
 * message. Nothing is sent or stored until the user confirms, and nothing is stored unless the
 * request succeeds.
 */
package io.mmr.android.ouicore.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mmkv.MMKV;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

import java.util.List;

/**
 * 供应删除工具类
 * 提供统一的删除确认和删除逻辑
 */
public class SupplyDeleteUtils {

    private static final String TAG = "SupplyDeleteUtils";

    /**
     * 删除成功回调接口
     */
    public interface OnDeleteSuccessListener {
        void onSuccess();
    }

    /**
     * 删除供应
     * 
     * @param context Context
     * @param supplyId 供应 ID
     * @param onDeleteSuccess 删除成功回调
     */
    public static void deleteSupply(Context context, int supplyId, OnDeleteSuccessListener onDeleteSuccess) {
        // The context must be an Activity: the cast throws ClassCastException otherwise, and the
        // dialog is built on it.
        Activity activity = (Activity) context;
        showDeleteConfirmDialog(activity, supplyId, onDeleteSuccess);
    }

    /**
     * 批量删除供应
     * 
     * @param context Context
     * @param supplyIds 供应 ID 列表
     * @param onDeleteSuccess 删除成功回调
     */
    public static void deleteSupplyBatch(Context context, List<Integer> supplyIds, OnDeleteSuccessListener onDeleteSuccess) {
        // The cast comes before the empty check, so even an empty request needs an Activity
        // context.
        Activity activity = (Activity) context;
        if (supplyIds == null || supplyIds.isEmpty()) {
            // A null or empty list shows a hint toast and sends no request.
            Toast.makeText(context, "请选择要删除的供应", Toast.LENGTH_SHORT).show();
            return;
        }
        showBatchDeleteConfirmDialog(activity, supplyIds, onDeleteSuccess);
    }

    /**
     * 显示删除确认对话框
     */
    private static void showDeleteConfirmDialog(Activity activity, int supplyId, OnDeleteSuccessListener onDeleteSuccess) {
        new AlertDialog.Builder(activity)
                .setTitle("确认删除")
                .setMessage("确认删除当前供应信息吗?")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The request is started before dismissing; the listener is only called later
                    // from the network result.
                    performDelete(activity, supplyId, onDeleteSuccess);
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 显示批量删除确认对话框
     */
    private static void showBatchDeleteConfirmDialog(Activity activity, List<Integer> supplyIds, OnDeleteSuccessListener onDeleteSuccess) {
        // The count shown is the list size, the same number of ids that performBatchDelete sends.
        String message = String.format("确认删除选中的 %d 条供应信息吗?", supplyIds.size());
        new AlertDialog.Builder(activity)
                .setTitle("批量删除")
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    performBatchDelete(activity, supplyIds, onDeleteSuccess);
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 执行单个删除
     */
    private static void performDelete(Activity activity, int supplyId, OnDeleteSuccessListener onDeleteSuccess) {
        Toast.makeText(activity, "正在删除...", Toast.LENGTH_SHORT).show();

        Parameter params = new Parameter();
        // A single id is sent under the key id, unlike the batch call, which sends one joined
        // string under ids.
        params.add("id", supplyId);

        N.API(MmrService.class)
                .delSupply(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        handleDeleteSuccess(activity, supplyId, onDeleteSuccess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleDeleteFailure(activity, e);
                    }
                });
    }

    /**
     * 执行批量删除
     */
    private static void performBatchDelete(Activity activity, List<Integer> supplyIds, OnDeleteSuccessListener onDeleteSuccess) {
        Toast.makeText(activity, "正在删除...", Toast.LENGTH_SHORT).show();

        // Joins the ids with commas, so [3, 7, 12] becomes "3,7,12".
        StringBuilder idsStr = new StringBuilder();
        for (int i = 0; i < supplyIds.size(); i++) {
            if (i > 0) {
                idsStr.append(",");
            }
            idsStr.append(supplyIds.get(i));
        }

        Parameter params = new Parameter();
        params.add("ids", idsStr.toString());

        N.API(MmrService.class)
                .delSupplyBatch(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        handleBatchDeleteSuccess(activity, supplyIds, onDeleteSuccess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleDeleteFailure(activity, e);
                    }
                });
    }

    /**
     * 处理删除成功
     */
    private static void handleDeleteSuccess(Activity activity, int supplyId, OnDeleteSuccessListener onDeleteSuccess) {
        // The local record is written before the listener runs, so the listener can already see
        // the id in MMKV.
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        recordDeleteOperation(supplyId);
        // A null listener is allowed and simply skipped.
        if (onDeleteSuccess != null) {
            onDeleteSuccess.onSuccess();
        }
    }

    /**
     * 处理批量删除成功
     */
    private static void handleBatchDeleteSuccess(Activity activity, List<Integer> supplyIds, OnDeleteSuccessListener onDeleteSuccess) {
        Toast.makeText(activity, String.format("成功删除 %d 条供应信息", supplyIds.size()), Toast.LENGTH_SHORT).show();
        // Each id is recorded separately, then the listener is called once for the whole batch.
        for (Integer id : supplyIds) {
            recordDeleteOperation(id);
        }
        if (onDeleteSuccess != null) {
            onDeleteSuccess.onSuccess();
        }
    }

    /**
     * 处理删除失败
     */
    private static void handleDeleteFailure(Activity activity, Throwable e) {
        // Both single and batch failures end here; the listener is not called and nothing is
        // recorded.
        Toast.makeText(activity, "删除失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        L.e(TAG, "删除供应失败: " + e.getMessage());
    }

    /**
     * 记录删除操作
     */
    private static void recordDeleteOperation(int supplyId) {
        // Stores two things: a per-id key holding the deletion time in ms, and one comma-separated
        // list of recorded ids. Example: list "3,7" and id 12 give "3,7,12"; an id already present
        // is appended again.
        try {
            MMKV mmkv = BaseApp.inst().mmkv;
            // Without an MMKV instance nothing is recorded and no error is raised.
            if (mmkv == null) {
                return;
            }
            String deletedKey = "deleted_supply_" + supplyId;
            mmkv.encode(deletedKey, System.currentTimeMillis());

            String deletedListKey = "deleted_supply_list";
            String deletedList = mmkv.decodeString(deletedListKey, "");
            if (deletedList.isEmpty()) {
                deletedList = String.valueOf(supplyId);
            } else {
                deletedList += "," + supplyId;
            }
            mmkv.encode(deletedListKey, deletedList);
        } catch (Exception e) {
            // Any exception is caught here, so a storage error does not stop the listener from
            // being called afterwards.
            L.e(TAG, "记录删除操作失败: " + e.getMessage());
        }
    }
}
