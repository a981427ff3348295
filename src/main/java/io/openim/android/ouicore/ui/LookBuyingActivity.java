/*
 * Shows one user's buy requests on two pages, open for quotes and closed, each with its own tab.
 * initData reads the id, name and starting tab from the intent and hands the id to the view model.
 * Each page selection loads that page's list, and each list update refills the adapter and
 * rebuilds the title bar's share item from the current list.
 */
package io.openim.android.ouicore.ui;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import io.openim.android.ouicore.adapter.BuyListAdapter;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityLookBuyingBinding;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.LookBuyingVM;
import io.openim.android.ouicore.widget.SharePopupView;

public class LookBuyingActivity extends BaseActivity<LookBuyingVM,ActivityLookBuyingBinding> {
    private BuyListAdapter buyListAdapter;

    /**
     * userName falls back to "他" when the intent carries no name, so the title and share text
     * always have a name.
     */
    private String userId, userName = "他";
    private int tabCur = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(LookBuyingVM.class);
        bindViewDataBinding(ActivityLookBuyingBinding.inflate(getLayoutInflater()));

        initData();
        initView();
        initListener();
    }

    private void initData() {

        userId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            userName = name;
        }
        tabCur = getIntent().getIntExtra("tabCur", 0);

        vm.userId = userId;
        vm.getCurrentLocation();
    }

    private final String[] titles = {"报价中", "已截止"};

    private void initView() {
        view.titleBar.setTitle(userName + "的求购");
        buyListAdapter = new BuyListAdapter(this);
        view.viewPager.setAdapter(buyListAdapter);

        // The starting tab comes from the "tabCur" extra (0 by default); TabLayoutMediator then
        // labels tab 0 and tab 1 from titles.
        view.viewPager.setCurrentItem(tabCur);
        new TabLayoutMediator(view.tabLayout, view.viewPager, (tab, position) -> {
            tab.setText(titles[position]);
        }).attach();
    }

    private void initListener() {
        view.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page positions are turned into list types that start at 1, so page 0 loads type
                // 1 and page 1 loads type 2.
                vm.loadBuyList(position + 1);
            }
        });

        vm.buyList.observe(this, it -> {
            buyListAdapter.setData(it);

            SharePopupView.ShareItem item = getShareItem();
            view.titleBar.setShareItem(item);

        });
    }

    /**
     * The summary adds a comma after every breed, so breeds A and B give "A,B,". The share links
     * carry the user's id and name as query parameters.
     */
    private SharePopupView.ShareItem getShareItem() {
        // 拼接求购品种作为分享摘要
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < vm.buyList.getValue().size(); i++) {
            stringBuilder.append(vm.buyList.getValue().get(i).getBreed());
            stringBuilder.append(",");
        }
        String desc = stringBuilder.toString();

        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        item.imageUrl = "https://www.shop.example/wechatofficeacount/imgs/dzphb.jpg";
        item.title = userName + "的求购";
        item.summary = desc;
        item.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/user/lookbuying?id=" + vm.userId + "&name=" + userName;
        item.mpHref = "/packageA/pages/user/lookbuying?id=" + vm.userId + "&name=" + userName;

        item.shareType = ShareType.UserBuy;
        item.ext = vm.userId;
        return item;
    }

    private void showShareDialog() {
    }

}
