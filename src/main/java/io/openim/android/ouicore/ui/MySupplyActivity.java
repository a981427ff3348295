/*
 * Lets the user pick some of their supply items and refresh them in one confirmed request.
 * Selection state lives on the items themselves, in one list shared with the adapter. Item taps,
 * select-all and incoming data all recount the selection and keep the select-all flag and label in
 * step. After the confirm dialog, the refresh button sends the selected ids. The result observer
 * shows the coins used, sets an app-wide flag asking for the supply list to be refreshed, and
 * closes the screen, or shows the failure message.
 */
package io.openim.android.ouicore.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.SupplyListAdapter;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.databinding.ActivityMySupplyBinding;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.vm.MySupplyVM;

import java.util.ArrayList;
import java.util.List;

public class MySupplyActivity extends BaseActivity<MySupplyVM, ActivityMySupplyBinding> {
    private SupplyListAdapter adapter;
    /**
     * The adapter holds this same list, so new data is copied into it with `clear` and `addAll`
     * rather than by replacing the reference.
     */
    private List<MiaoMuItem> supplyList = new ArrayList<>();
    /**
     * Drives both the select-all action and the button label; item taps recompute it through
     * `checkAllSelected`.
     */
    private boolean isAllSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(MySupplyVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityMySupplyBinding.inflate(getLayoutInflater()));
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        adapter = new SupplyListAdapter(this, supplyList);
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        // 全选按钮点击
        view.selectAllBtn.setOnClickListener(v -> {
            // Pressing the button flips the flag and applies it to every item, so one press
            // selects all and the next clears all.
            isAllSelected = !isAllSelected;
            updateSelectAll();
        });

        // 刷新按钮点击
        view.refreshBtn.setOnClickListener(v -> {
            List<Integer> selectedIds = getSelectedIds();
            if (selectedIds.isEmpty()) {
                Toast.makeText(this, "未选择任何产品", Toast.LENGTH_LONG).show();
                return;
            }

            // The confirm text repeats the count, for example three selected items are named as 3
            // products.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认刷新以上" + selectedIds.size() + "个产品吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        vm.refreshSupply(selectedIds);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });

        adapter.setOnItemSelectListener((item, position) -> {
            // Flips only the tapped item and redraws that row, then recounts and re-evaluates
            // whether every item is now selected.
            item.setSelected(!item.isSelected());
            adapter.notifyItemChanged(position);
            updateSelectedCount();
            checkAllSelected();
        });
    }

    private void loadData() {
        vm.getSupplyList().observe(this, list -> {
            // A null emission is ignored and the current list is kept; the count is recomputed
            // because incoming items may already carry selection state.
            if (list != null) {
                supplyList.clear();
                supplyList.addAll(list);
                adapter.notifyDataSetChanged();
                updateSelectedCount();
            }
        });

        vm.getRefreshResult().observe(this, result -> {
            if (result.isSuccess()) {
                Toast.makeText(this, "刷新成功," + "已消耗"+result.getUsedCoins()+"苗币",
                        Toast.LENGTH_LONG).show();
                // Sets the application-level flag that asks for the supply list to be refreshed
                // before this screen closes.
                BaseApp.inst().setNeedRefreshSupplyList(true);
                // 关闭当前activity
                finish();
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Loading starts after both observers are registered, so the first list and any refresh
        // result are delivered.
        vm.loadSupplyList();
    }

    private void updateSelectAll() {
        for (MiaoMuItem item : supplyList) {
            item.setSelected(isAllSelected);
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
        view.selectAllBtn.setText(isAllSelected ? R.string.cancel : R.string.all_select);
    }

    private void updateSelectedCount() {
        int count = 0;
        for (MiaoMuItem item : supplyList) {
            if (item.isSelected()) {
                count++;
            }
        }
        view.selectedCountTv.setText(getString(R.string.selected_tips2, count));
    }

    private void checkAllSelected() {
        // Starts true, so an empty list counts as all selected and the button shows the cancel
        // label.
        boolean allSelected = true;
        for (MiaoMuItem item : supplyList) {
            if (!item.isSelected()) {
                allSelected = false;
                break;
            }
        }
        isAllSelected = allSelected;
        view.selectAllBtn.setText(isAllSelected ? R.string.cancel : R.string.all_select);
    }

    private List<Integer> getSelectedIds() {
        List<Integer> selectedIds = new ArrayList<>();
        for (MiaoMuItem item : supplyList) {
            if (item.isSelected()) {
                // Ids are collected in list order and only from items currently marked selected.
                selectedIds.add(item.getId());
            }
        }
        return selectedIds;
    }
}
