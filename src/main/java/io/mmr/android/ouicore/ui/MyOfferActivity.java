/*
 * Shows the user's offers under three tabs and lets them quote or change a price through an inline
 * card. Selecting a tab passes its position to both the adapter and the view model, and
 * pull-to-refresh calls resetAndLoad. The list, error and loading observers end the refresh
 * spinner. An item click opens SellDetailActivity; a price click fills and shows the card, and
 * confirm validates the input before calling submitPrice or updatePrice on the view model.
 */
package io.mmr.android.ouicore.ui;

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

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.MyOfferAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityMyOfferBinding;
import io.mmr.android.ouicore.vm.MyOfferVM;

public class MyOfferActivity extends BaseActivity<MyOfferVM, ActivityMyOfferBinding> {
    private MyOfferAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private CardView priceDialog;
    private EditText priceInput;
    /**
     * Holds the offer id the open price card applies to, set on each price click. It and
     * isModifying are not cleared when the card closes and are overwritten on the next click.
     */
    private String currentOfferId;
    private boolean isModifying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(MyOfferVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityMyOfferBinding.inflate(getLayoutInflater()));

        // Initialize views
        initView();
        // Observe view model data
        initViewModel();
        // Initialize listeners
        initListener();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tab positions 0, 1 and 2 follow this order, and these positions are what the adapter and
        // view model receive as the current tab.
        tabLayout.addTab(tabLayout.newTab().setText("待报价"));
        tabLayout.addTab(tabLayout.newTab().setText("已报价"));
        tabLayout.addTab(tabLayout.newTab().setText("已错过"));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOfferAdapter(this, null);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        
        priceDialog = findViewById(R.id.price_dialog);
        priceInput = findViewById(R.id.price_input);
        
        findViewById(R.id.cancel_button).setOnClickListener(v -> hidePriceDialog());
        findViewById(R.id.confirm_button).setOnClickListener(v -> submitPrice());
    }

    private void initViewModel() {
        // New list data, an error, or loading turning false each stop the refresh spinner, so a
        // failed or empty reload does not leave it spinning.
        vm.getOfferListData().observe(this, offerInfos -> {
            adapter.setData(offerInfos);
            refreshLayout.setRefreshing(false);
        });

        vm.getErrorMessage().observe(this, msg -> refreshLayout.setRefreshing(false));

        vm.getLoading().observe(this, loading -> {
            if (!loading) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListener() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.setCurrentTab(tab.getPosition());
                vm.setCurrentTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        refreshLayout.setOnRefreshListener(() -> vm.resetAndLoad());

        adapter.setOnItemClickListener(offerInfo -> {
            Intent intent = new Intent(this, SellDetailActivity.class);
            // Integer.parseInt requires the offer's id to be a decimal integer string; the id is
            // passed as the int extra Id, together with miaomu_type 2.
            intent.putExtra("Id", Integer.parseInt(offerInfo.getId())).putExtra("miaomu_type", 2);
            startActivity(intent);
        });

        adapter.setOnPriceClickListener(offerInfo -> {
            // The offer id is used when present, else the item id. An existing non-empty price
            // switches confirm to updatePrice and pre-fills the input.
            currentOfferId = offerInfo.getOfferId() != null ? offerInfo.getOfferId() : offerInfo.getId();
            isModifying = !TextUtils.isEmpty(offerInfo.getPrice());
            priceInput.setText(offerInfo.getPrice());
            showPriceDialog();
        });

        // Start on the first tab
        vm.setCurrentTab(0);
    }

    private void showPriceDialog() {
        priceDialog.setVisibility(View.VISIBLE);
        priceInput.requestFocus();
    }

    private void hidePriceDialog() {
        priceDialog.setVisibility(View.GONE);
        priceInput.setText("");
    }

    /**
     * Input is trimmed and must parse as a float above zero: empty input shows one message, while
     * 0, -5 or abc show the invalid-price message. 12.5 passes, and the trimmed text, not the
     * float, is sent.
     */
    private void submitPrice() {
        String price = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "请输入价格", Toast.LENGTH_LONG).show();
            return;
        }

        try {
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
        // The card closes as soon as the request is handed to the view model, without waiting for
        // its result.
        hidePriceDialog();
    }
}
