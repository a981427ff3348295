/*
 * Shows works ranked by likes from RankingVM, with a title that shows the list size, a back button
 * and a share popup. The list is loaded after the listeners are set, and each emission of
 * rankingList updates the title count and replaces the adapter items.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.mmr.android.ouicore.adapter.RankingAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityRankingBinding;
import io.mmr.android.ouicore.vm.RankingVM;
import io.mmr.android.ouicore.widget.SharePopupView;

public class RankingActivity extends BaseActivity<RankingVM,ActivityRankingBinding>{

    private RankingAdapter adapter;
    private SharePopupView sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is bound before super.onCreate, so vm already exists while the base class
        // sets up.
        bindVM(RankingVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityRankingBinding.inflate(getLayoutInflater()));
        setLightStatus();

        initView();
        initListener();
        vm.loadRankingList();
    }

    private void initView() {
        adapter = new RankingAdapter();
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        
        sharePopup = new SharePopupView(this);
    }

    private void initListener() {
        view.backBtn.setOnClickListener(v -> finish());
        view.shareBtn.setOnClickListener(v -> {
            // prepareShare runs before getShareItem, so the popup receives the item prepared for
            // this click.
            vm.prepareShare();
            sharePopup.setShareItem(vm.getShareItem());
            sharePopup.show();
        });
        
        vm.rankingList.observe(this, list -> {
            // 更新标题显示列表数量
            view.titleText.setText("作品点赞排行榜(" + list.size() + ")");
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        });
    }
}
