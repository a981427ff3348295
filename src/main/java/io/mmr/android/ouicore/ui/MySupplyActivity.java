/*
 * Shows the user's supply items in a list where rows can be ticked one by one or all at once, and
 * the bottom button does one of two things. With the intent extra selectMode it returns the ticked
 * items to the caller as JSON strings; otherwise it asks for confirmation and then calls
 * refreshSupply with their ids. The supplyList field is the one list shared by the adapter and
 * every selection helper, and selection state lives on the items themselves. The optional shop
 * button fetches the user's own info and returns it as a custom message string.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.SupplyListAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityMySupplyBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.vm.MySupplyVM;

import java.util.ArrayList;
import java.util.List;

public class MySupplyActivity extends BaseActivity<MySupplyVM, ActivityMySupplyBinding> {
    private SupplyListAdapter adapter;
    /**
     * The adapter keeps this same list object, so loadData refills it in place rather than
     * replacing it. Each item's isSelected flag is the only record of what is ticked.
     */
    private List<MiaoMuItem> supplyList = new ArrayList<>();
    /**
     * Toggled by the select-all button and recomputed by checkAllSelected after each single tap,
     * so it always matches the items after either path.
     */
    private boolean isAllSelected = false;
    private boolean selectMode = false; // 是否为选择模式
    private boolean showShopButton = false; // 是否显示店铺按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(MySupplyVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityMySupplyBinding.inflate(getLayoutInflater()));
        
        // initListener must run after initView, because it registers callbacks on the adapter that
        // initView creates.
        initView();
        initListener();
        loadData();
    }
    
    private void initView() {
        // 检查是否为选择模式
        selectMode = getIntent() != null && getIntent().getBooleanExtra("selectMode", false);
        // 检查是否显示店铺按钮
        showShopButton = getIntent() != null && getIntent().getBooleanExtra("showShopButton", false);
        
        adapter = new SupplyListAdapter(this, supplyList);
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        
        // 如果是选择模式，调整UI
        if (selectMode) {
            view.refreshBtn.setText(getString(R.string.sure));
        } else {
            view.refreshBtn.setText("刷新");
        }
        
        // 控制店铺按钮显示
        if (showShopButton && selectMode) {
            view.shopBtn.setVisibility(View.VISIBLE);
        } else {
            view.shopBtn.setVisibility(View.GONE);
        }
    }
    
    private void initListener() {
        // 全选按钮
        view.selectAllBtn.setOnClickListener(v -> {
            // Flips first, then pushes the new value onto every item, so the button works as a
            // toggle between all and none.
            isAllSelected = !isAllSelected;
            updateSelectAll();
        });
        
        // 店铺按钮
        view.shopBtn.setOnClickListener(v -> {
            sendShopMessage();
        });
        
        // 刷新按钮 -> 确认按钮
        view.refreshBtn.setOnClickListener(v -> {
            if (selectMode) {
                // 选择模式：返回选中的产品
                List<MiaoMuItem> selectedItems = getSelectedItems();
                if (selectedItems.isEmpty()) {
                    Toast.makeText(this, "未选择任何产品", Toast.LENGTH_LONG).show();
                    return;
                }
                
                // 将 MiaoMuItem 转换为 SupplyItem 的 JsonString
                java.util.ArrayList<String> jsonStrings = new java.util.ArrayList<>();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                
                // Each selected item is copied field by field into a SupplyItem, with numeric
                // fields turned into strings through String.valueOf. Each one is serialized on its
                // own, so the result is an array of JSON strings, one per item, in list order.
                for (MiaoMuItem item : selectedItems) {
                    SupplyItem supplyItem = new SupplyItem();
                    supplyItem.setId(String.valueOf(item.getId()));
                    supplyItem.setBreed(item.getBreed());
                    supplyItem.setQuote(String.valueOf(item.getQuote()));
                    supplyItem.setUnit(item.getUnit());
                    supplyItem.setQuoteUnit(item.getQuoteUnit());
                    supplyItem.setSpecifi(item.getSpecifi());
                    supplyItem.setSpecifiNum(item.getSpecifiNum());
                    supplyItem.setNum(String.valueOf(item.getNum()));
                    // 映射 image 字段到 thumbnail
                    supplyItem.setThumbnail(item.getImage());
                    supplyItem.setAddress(item.getAddress());
                    supplyItem.setBrowse_num(String.valueOf(item.getBrowse_num()));
                    supplyItem.setDistance(String.valueOf(item.getDistance()));
                    // 映射 createTime 字段到 time
                    supplyItem.setTime(item.getCreateTime());

                    jsonStrings.add(gson.toJson(supplyItem));
                }
                
                // 返回结果
                Intent resultIntent = new Intent();
                // The caller reads the extra "selectedItems" as a String[]; an empty selection
                // never reaches here because of the check above.
                resultIntent.putExtra("selectedItems", jsonStrings.toArray(new String[0]));
                setResult(RESULT_OK, resultIntent);
                finish();
                return;
            }
            
            // 刷新模式：刷新选中的产品
            List<Integer> selectedIds = getSelectedIds();
            if (selectedIds.isEmpty()) {
                Toast.makeText(this, "未选择任何产品", Toast.LENGTH_LONG).show();
                return;
            }
            
            new android.app.AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认刷新以上" + selectedIds.size() + "个产品吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The refresh is only requested on the positive button; cancel just closes
                        // the dialog and keeps the selection.
                        vm.refreshSupply(selectedIds);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });
        
        // 列表项选择监听
        adapter.setOnItemSelectListener((item, position) -> {
            // After the flag flips, the row is redrawn, the count is recomputed and the select-all
            // label is updated. For example, unticking one row while all were ticked sets
            // isAllSelected false, and the label returns to all_select.
            item.setSelected(!item.isSelected());
            adapter.notifyItemChanged(position);
            updateSelectedCount();
            checkAllSelected();
        });
        
        // 立即匹配需求监听
        adapter.setOnMatchDemandListener(item -> {
            // Passes the item's breed, breedId and id, plus true, to DemandUtils.matchDemand, with
            // this activity as the context.
            io.mmr.android.ouicore.utils.DemandUtils.matchDemand(
                this,
                item.getBreed(),
                item.getBreedId(),
                item.getId(),
                true
            );
        });
    }
    
    private void loadData() {
        // A null list is ignored, so the previous rows stay. A new list replaces the contents, and
        // the count is rebuilt from the new items' own flags.
        vm.getSupplyList().observe(this, list -> {
            if (list != null) {
                supplyList.clear();
                supplyList.addAll(list);
                adapter.notifyDataSetChanged();
                updateSelectedCount();
            }
        });
        
        vm.getRefreshResult().observe(this, result -> {
            // On success the app-wide flag tells another screen to reload its supply list, and
            // this screen closes. On failure the server message is shown and the selection stays.
            if (result.isSuccess()) {
                Toast.makeText(this, "刷新成功,已消耗" + result.getUsedCoins() + "苗币", Toast.LENGTH_LONG).show();
                // 设置标志，通知刷新供应列表
                BaseApp.inst().setNeedRefreshSupplyList(true);
                finish();
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        
        // The load is triggered only after both observers are registered.
        vm.loadSupplyList();
    }
    
    private void updateSelectAll() {
        for (MiaoMuItem item : supplyList) {
            item.setSelected(isAllSelected);
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
        // The label shows cancel while everything is selected and all_select otherwise.
        view.selectAllBtn.setText(isAllSelected ? R.string.cancel : R.string.all_select);
    }
    
    private void updateSelectedCount() {
        int count = 0;
        for (MiaoMuItem item : supplyList) {
            if (item.isSelected()) {
                count++;
            }
        }
        
        // The count is formatted into the selected_tips2 string resource.
        view.selectedCountTv.setText(getString(R.string.selected_tips2, count));
    }
    
    private void checkAllSelected() {
        // An empty list leaves all true, so the label turns to cancel when there are no items.
        boolean all = true;
        for (MiaoMuItem item : supplyList) {
            if (!item.isSelected()) {
                all = false;
                break;
            }
        }
        isAllSelected = all;
        view.selectAllBtn.setText(isAllSelected ? R.string.cancel : R.string.all_select);
    }
    
    /**
     * Ids come back in list order; the result is empty when nothing is ticked, and the caller
     * checks for that.
     */
    private List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (MiaoMuItem item : supplyList) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }
    
    private List<MiaoMuItem> getSelectedItems() {
        List<MiaoMuItem> items = new ArrayList<>();
        for (MiaoMuItem item : supplyList) {
            if (item.isSelected()) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Only the success path is handled here. The user info is wrapped as {"type":901,"data":info},
     * then nested again under "data". The serialized string is returned in the "shopMessage"
     * extra, and the activity finishes.
     */
    private void sendShopMessage() {
        // 先获取自己的信息
        Parameter myInfoParam = new Parameter();
        // Reads the id straight from the login certificate, so it expects a logged-in user.
        myInfoParam.add("userId", BaseApp.inst().loginMmrCertificate.id);

        N.API(MmrService.class)
                .myInfo(myInfoParam.buildJsonBody())
                .map(MmrService.turn(io.mmr.android.ouicore.entity.UserInfo.class))
                .compose(N.IOMain())
                .subscribe(new io.mmr.android.ouicore.net.RXRetrofit.NetObserver<io.mmr.android.ouicore.entity.UserInfo>(this) {
                    @Override
                    public void onSuccess(io.mmr.android.ouicore.entity.UserInfo myInfo) {
                        // 创建店铺消息的 JSON 数据
                        com.alibaba.fastjson2.JSONObject shopData = new com.alibaba.fastjson2.JSONObject();
                        shopData.put("type", 901);
                        shopData.put("data", myInfo);

                        // 封装成完整的消息格式
                        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                        params.put("data", shopData);
                        // The fastjson2 JSONObject is a map, so the string has the shape
                        // {"data":{"type":901,"data":{...user info...}}}.
                        String customData = io.mmr.android.ouicore.net.bage.GsonHel.toJson(params);

                        // 创建自定义消息
                        io.mmr.android.ouicore.im.model.MessageFactory.createCustomMessage(customData, "", "");

                        // 返回消息给调用方
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("shopMessage", customData);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
    }
}
