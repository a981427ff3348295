/*
 * Shows a ranking list from RankingVM and lets the user share it. onCreate binds the view model
 * and layout, wires the views and listeners, then requests the list. The rankingList observer
 * fills the adapter and puts the item count in the title. The share button has the view model
 * build a share item, then shows it in one popup that is reused for every click.
 */
package io.openim.android.ouicore.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.openim.android.ouicore.adapter.RankingAdapter;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityRankingBinding;
import io.openim.android.ouicore.vm.RankingVM;
import io.openim.android.ouicore.widget.SharePopupView;

public class RankingActivity extends BaseActivity<RankingVM, ActivityRankingBinding> {
    private RankingAdapter adapter;
    private SharePopupView sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(RankingVM.class);
        super.onCreate(savedInstanceState);

        bindViewDataBinding(ActivityRankingBinding.inflate(getLayoutInflater()));
        setLightStatus();
        initView();
        initListener();
        // Requested after initListener, so the observer is already registered when the data
        // arrives.
        vm.loadRankingList();
    }

    private void initView() {
        adapter = new RankingAdapter();
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);

        // 初始化分享弹窗
        sharePopup = new SharePopupView(this);
    }

    private void initListener() {
        // 返回按钮
        view.backBtn.setOnClickListener(v -> finish());

        // 分享按钮
        view.shareBtn.setOnClickListener(v -> {
            // Must run before getShareItem so that the popup gets the item prepared for this
            // click.
            vm.prepareShare();
            sharePopup.setShareItem(vm.getShareItem());
            sharePopup.show();
        });

        // 监听排行榜数据变化
        vm.rankingList.observe(this, items -> {
            // The count in the title is the size of the list being shown.
            view.titleText.setText("作品点赞排行榜(" + items.size() + ")");
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        });
    }

}
