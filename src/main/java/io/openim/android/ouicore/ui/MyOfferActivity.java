/*
 * Shows the user's offers under three tabs (pending, quoted, missed) and lets them enter or change
 * a price. A tab change passes its index to both the adapter and the view model, and a pull-down
 * calls `resetAndLoad`; list, error and loading observers all end the refresh spinner. The price
 * dialog is a card inside the layout, not a separate window. A price-button click stores the offer
 * id and whether it already has a price, and the confirm button later reads that state to choose
 * between update and submit. `initView` must run before `initListener`, because the latter uses
 * the adapter and refresh layout it assigns.
 */
package io.openim.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.MyOfferAdapter;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityMyOfferBinding;
import io.openim.android.ouicore.vm.MyOfferVM;

public class MyOfferActivity extends BaseActivity<MyOfferVM, ActivityMyOfferBinding> {
    private MyOfferAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private CardView priceDialog;
    private EditText priceInput;
    /**
     * Id of the offer whose price dialog is open, set by the price-button callback and read on
     * confirm.
     */
    private String currentOfferId;
    /**
     * True when the chosen offer already has a price, which routes confirm to `updatePrice`
     * instead of `submitPrice`.
     */
    private boolean isModifying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(MyOfferVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityMyOfferBinding.inflate(getLayoutInflater()));
        initView();
        initViewModel();
        initListener();
    }

    private void initView() {
        // 返回按钮
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // 初始化标签页
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("待报价"));
        tabLayout.addTab(tabLayout.newTab().setText("已报价"));
        tabLayout.addTab(tabLayout.newTab().setText("已错过"));

        // 初始化列表
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOfferAdapter(this, null);
        recyclerView.setAdapter(adapter);

        // 初始化刷新
        refreshLayout = findViewById(R.id.refresh_layout);

        // 初始化弹窗
        priceDialog = findViewById(R.id.price_dialog);
        priceInput = findViewById(R.id.price_input);

        // 弹窗按钮点击
        findViewById(R.id.cancel_button).setOnClickListener(v -> hidePriceDialog());
        findViewById(R.id.confirm_button).setOnClickListener(v -> submitPrice());
    }

    private void initViewModel() {
        // 观察数据变化
        vm.getOfferListData().observe(this, list -> {
            adapter.setData(list);
            refreshLayout.setRefreshing(false);
        });

        // 观察错误信息
        vm.getErrorMessage().observe(this, error -> {
            refreshLayout.setRefreshing(false);
        });

        // 观察加载状态
        vm.getLoading().observe(this, isLoading -> {
            // The spinner is cleared when loading ends but never started here, so only the
            // pull-down gesture shows it.
            if (!isLoading) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListener() {
        // 标签页切换监听
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position matches the order the tabs were added: 0 pending, 1 quoted, 2
                // missed.
                adapter.setCurrentTab(tab.getPosition());
                vm.setCurrentTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // 下拉刷新
        refreshLayout.setOnRefreshListener(() -> vm.resetAndLoad());

        // 列表项点击
        adapter.setOnItemClickListener(offer -> {
            Intent intent = new Intent(this, SellDetailActivity.class);
            intent.putExtra("id", offer.getId());
            startActivity(intent);
        });

        // 价格按钮点击
        adapter.setOnPriceClickListener(offer -> {
            currentOfferId = offer.getId();
            // An offer with a non-empty price is treated as a modification, and its current price
            // is prefilled for editing.
            isModifying = !TextUtils.isEmpty(offer.getPrice());
            priceInput.setText(offer.getPrice());
            showPriceDialog();
        });

        // Selects the first tab in the view model after the observers are in place, so its result
        // reaches the list.
        vm.setCurrentTab(0);
    }

    private void showPriceDialog() {
        priceDialog.setVisibility(View.VISIBLE);
        // Focus goes to the price field so the user can type straight away.
        priceInput.requestFocus();
    }

    private void hidePriceDialog() {
        priceDialog.setVisibility(View.GONE);
        // Clearing the field stops the last entry from showing when the dialog opens for another
        // offer.
        priceInput.setText("");
    }

    private void submitPrice() {
        // Trimmed first, so input of only spaces counts as empty.
        String price = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "请输入价格", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // Parsing only validates: "12.5" passes, "0" and "-3" fail the positive check, and
            // "abc" throws. The trimmed string, not the parsed float, is sent.
            float priceValue = Float.parseFloat(price);
            if (priceValue <= 0) {
                Toast.makeText(this, "请输入有效价格", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入有效价格", Toast.LENGTH_LONG).show();
            return;
        }

        if (isModifying) {
            vm.updatePrice(currentOfferId, price);
        } else {
            vm.submitPrice(currentOfferId, price);
        }
        // Reached only after a valid price has been sent; invalid input returns early and leaves
        // the dialog open.
        hidePriceDialog();
    }
}
