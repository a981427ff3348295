/*
 * Searches a company list by keyword and region through CompanySearchVM and shows the results, a
 * count and the search history. Typing, or confirming a region, writes to the view model and calls
 * searchCompany. The view model's LiveData then update the company list, the count text, the
 * history list and the area label. Each new company list also rebuilds the header's share item.
 * Setup ends with a call to getAddressInfo.
 */
package io.openim.android.ouicore.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.openim.android.ouicore.adapter.CompanyAdapter;
import io.openim.android.ouicore.adapter.HistoryAdapter;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityCompanySearchBinding;
import io.openim.android.ouicore.entity.CompanyItem;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.CompanySearchVM;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.regionpickerdialog.RegionPickerView;

public class CompanySearchActivity extends BaseActivity<CompanySearchVM, ActivityCompanySearchBinding> {
    /**
     * Holds the companies shown; its items are swapped for each list that companyList emits.
     */
    private CompanyAdapter adapter;
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(CompanySearchVM.class);
        super.onCreate(savedInstanceState);
        ActivityCompanySearchBinding binding = ActivityCompanySearchBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);
        setLightStatus();
        initView();
        initListener();
    }

    private void initView() {
        // 初始化企业列表
        adapter = new CompanyAdapter();
       ((ActivityCompanySearchBinding) view).companyList.setLayoutManager(new LinearLayoutManager(this));
       ((ActivityCompanySearchBinding) view).companyList.setAdapter(adapter);

        // 初始化历史搜索列表
        historyAdapter = new HistoryAdapter();
       ((ActivityCompanySearchBinding) view).historyList.setLayoutManager(new LinearLayoutManager(this));
       ((ActivityCompanySearchBinding) view).historyList.setAdapter(historyAdapter);
    }

    private void initListener() {
        // 地区选择
       ((ActivityCompanySearchBinding) view).areaSelector.setOnClickListener(v -> {
           showRegionPickerDialog();
        });

        // 搜索输入
       ((ActivityCompanySearchBinding) view).searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search starts on every text change, including deletions and a cleared box,
                // with the full current text. That means one searchCompany call per keystroke.
                vm.keyword = s.toString();
                vm.searchCompany();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 我要加入
       ((ActivityCompanySearchBinding) view).joinBtn.setOnClickListener(v -> {
            // Opens the join form; no result is awaited.
            startActivity(new Intent(this, CompanyJoinActivity.class));
        });

        // 监听数据变化
        vm.companyList.observe(this, list -> {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            // The share item is rebuilt with every new list, so its summary follows the current
            // results.
            SharePopupView.ShareItem shareItem = getShareItem();
           ((ActivityCompanySearchBinding) view).headerView.setShareItem(shareItem);
        });

        vm.companyCount.observe(this, integer -> {
           ((ActivityCompanySearchBinding) view).searchCount.setText("搜索到:" + integer + "个企业，已筛选");
        });

        vm.searchHistory.observe(this, list -> {
           // A null or empty history hides the list but leaves the adapter's older items in place.
           if (list == null || list.isEmpty()) {
               ((ActivityCompanySearchBinding) view).historyList.setVisibility(View.GONE);
           } else {
               historyAdapter.setItems(list);
               historyAdapter.notifyDataSetChanged();
               ((ActivityCompanySearchBinding) view).historyList.setVisibility(View.VISIBLE);
           }
        });

        vm.cityTitle.observe(this, s -> {
           ((ActivityCompanySearchBinding) view).areaSelector.setText(s);
        });

        vm.getAddressInfo();
    }

    private void showRegionPickerDialog() {
        RegionPickerView pickerView = new RegionPickerView(this, null);
        new AlertDialog.Builder(this)
                .setView(pickerView)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Index 0 is read as the province and index 1 as the city. The label joins
                    // them with no separator, so "A" and "B" show as "AB".
                    String[] selectedRegion = pickerView.getSelectedRegion();
                    String province = selectedRegion[0];
                    String city = selectedRegion[1];
                    ((ActivityCompanySearchBinding) view).areaSelector.setText(province + city);
                    vm.province = province;
                    vm.city = city;
                    // The region filter changes and a search runs only on the confirm button;
                    // cancel leaves both as they were.
                    vm.searchCompany();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 获取分享条目信息
     */
    private SharePopupView.ShareItem getShareItem(){
        // This is called from the companyList observer, so getValue() returns the list just
        // delivered. Each name adds "name,". A 31-character result is cut to its first 30
        // characters plus "...". An empty list gives an empty summary.
        int size = vm.companyList.getValue().size();
        String summary = "";
        if (size > 0){
            for (CompanyItem item : vm.companyList.getValue()){
                summary += item.getName();
                summary += ",";
            }
            if (summary.length() > 30){
                summary = summary.substring(0, 30) + "...";
            }
        }
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://media.shop.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        shareItem.title = "苗木人-企业名录，邀请您加入";
        // Unlike the buy-hall share, the summary gets no prefix.
        shareItem.summary = summary;
        // Both links are fixed; no region or keyword is added to them.
        shareItem.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/index/company-search";
        shareItem.mpHref = "/pages/index/company-search";
        shareItem.shareType = ShareType.CompanySearch;
        return shareItem;
    }
}
