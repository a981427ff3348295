/*
 * Shows one user's buying requests in a two-page pager whose pages are the status groups named in
 * titles, and keeps the title bar's share data in step with the loaded list. The user id, display
 * name and starting page come from the launching Intent in initData. initData runs before initView
 * so the title and starting page can use them. Selecting a page asks the VM for that status's
 * list, and each list the VM publishes goes to the adapter and rebuilds the share data.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import io.mmr.android.ouicore.adapter.BuyListAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityLookBuyingBinding;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.LookBuyingVM;
import io.mmr.android.ouicore.widget.SharePopupView;

public class LookBuyingActivity extends BaseActivity<LookBuyingVM, ActivityLookBuyingBinding> {
    private BuyListAdapter buyListAdapter;
    /**
     * Default display name, kept when the Intent carries no name extra.
     */
    private String userName = "他";
    private String userId;
    private int tabCur = 0;
    private final String[] titles = {"报价中", "已截止"};

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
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
        // Without a tabCur extra the first page opens.
        tabCur = getIntent().getIntExtra("tabCur", 0);
        // The VM gets the user id here, before any page load asks for that user's list.
        vm.userId = userId;
        vm.getCurrentLocation();
    }

    private void initView() {
        view.titleBar.setTitle(userName + "的求购");
        buyListAdapter = new BuyListAdapter(this);
        view.viewPager.setAdapter(buyListAdapter);
        // The starting page is set before the mediator attaches; the mediator then labels each tab
        // from titles by its position.
        view.viewPager.setCurrentItem(tabCur);
        new TabLayoutMediator(view.tabLayout, view.viewPager, (tab, position) -> tab.setText(titles[position])).attach();
    }

    private void initListener() {
        // Page index is zero-based, the list status passed to the VM starts at 1
        view.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                vm.loadBuyList(position + 1);
            }
        });

        vm.buyList.observe(this, serviceUserBuyVoList -> {
            buyListAdapter.setData(serviceUserBuyVoList);
            SharePopupView.ShareItem shareItem = getShareItem();
            view.titleBar.setShareItem(shareItem);
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        StringBuilder builder = new StringBuilder();
        // Every breed is followed by a comma, so breeds A and B give the summary A,B, and an empty
        // list gives an empty summary.
        for (int i = 0; i < vm.buyList.getValue().size(); i++) {
            builder.append(vm.buyList.getValue().get(i).getBreed());
            builder.append(",");
        }
        String summary = builder.toString();
        String imageUrl = "https://www.shop.example/wechatofficeacount/imgs/dzphb.jpg";
        String title = userName + "的求购";
        // Both links carry the same id and name, so the shared page shows this user's list.
        String href = String.format("https://www.shop.example/wechatofficeacount/h5/index.html#/pages/user/lookbuying?id=%s&name=%s", vm.userId, userName);
        String mpHref = String.format("/packageA/pages/user/lookbuying?id=%s&name=%s", vm.userId, userName);

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = imageUrl;
        shareItem.title = title;
        shareItem.summary = summary;
        shareItem.href = href;
        shareItem.mpHref = mpHref;
        shareItem.shareType = ShareType.UserBuy;
        // ext carries the user id alongside the UserBuy share type.
        shareItem.ext = vm.userId;
        return shareItem;
    }

    private void showShareDialog() {

    }
}
