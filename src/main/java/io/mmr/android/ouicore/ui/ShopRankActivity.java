/*
 * Shows a ranked list of shops from ShopRankVM in a RecyclerView, with a total count in the title,
 * a keyword search and a share popup. onCreate binds the view model, inflates the layout, wires
 * the observers and listeners, then asks for the first load. The LiveData observers push each new
 * list into the adapter and each new count into the title. The share button builds its summary
 * from whatever list the view model holds when it is tapped.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityShopRankBinding;
import io.mmr.android.ouicore.entity.ShopRankItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.ShopRankVM;
import io.mmr.android.ouicore.widget.SharePopupView;

public class ShopRankActivity extends BaseActivity<ShopRankVM, ActivityShopRankBinding> {

    /**
     * Created once in initView; its items are replaced wholesale whenever the view model publishes
     * a new list.
     */
    private RecyclerViewAdapter<ShopRankItem, RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initView and the load call below, both of which read vm.
        bindVM(ShopRankVM.class);

        // The binding is stored in the inherited view field before initView, which reaches every
        // widget through it.
        view = ActivityShopRankBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());

        initView();
        initListener();

        // Requested only after the observers exist, so the first result reaches both the adapter
        // and the title.
        vm.loadShopRankList(false);
    }

    private void initView() {
        view.rvShopRank.setLayoutManager(new LinearLayoutManager(this));
        // Every row is created as a ShopRankViewHo, so viewType is ignored and the cast in
        // onBindView matches each holder.
        adapter = new RecyclerViewAdapter<ShopRankItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ShopRankViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, ShopRankItem data, int position) {
                ViewHol.ShopRankViewHo hol = (ViewHol.ShopRankViewHo) holder;
                hol.bindData(data);
                // A listener is set again on every bind, so a recycled holder is rewired for the
                // row it now shows.
                setItemClickListener(hol, data);
            }
        };
        view.rvShopRank.setAdapter(adapter);

        vm.shopRankList.observe(this, shopRankItems -> {
            adapter.setItems(shopRankItems);
            // The whole list is redrawn, since no difference between the old and new lists is
            // computed.
            adapter.notifyDataSetChanged();
        });

        vm.totalCount.observe(this, integer -> {
            // A null count is shown as 0; a count of 12 gives the fixed title text followed by
            // (12).
            view.tvTitle.setText(ShopRankTitleFormatter.format(integer == null ? 0 : integer));
        });
    }

    private void setItemClickListener(ViewHol.ShopRankViewHo hol, ShopRankItem data) {
        hol.setOnItemClickListener(item -> {
            Intent intent = new Intent(this, UserProfileActivity.class);
            // The id comes from the item handed to the holder's listener and is sent as user_id,
            // with the profile opening on its works tab.
            intent.putExtra("user_id", item.getId());
            intent.putExtra("initial_tab", UserProfileActivity.TAB_WORKS);
            startActivity(intent);
        });
    }

    private void initListener() {
        view.ivBack.setOnClickListener(v -> finish());
        view.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                vm.searchByKeyword(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        view.ivShare.setOnClickListener(v -> {
            SharePopupView shareView = new SharePopupView(this);
            shareView.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Puts a comma after every current breed, so breeds A and B give the summary A,B, with
            // a trailing comma.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < vm.shopRankList.getValue().size(); i++) {
                sb.append(vm.shopRankList.getValue().get(i).getBreed());
                sb.append(",");
            }
            String breed = sb.toString();
            // Image, title, web link, mini-program path and share type are fixed; only the summary
            // depends on the loaded list.
            SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
            shareItem.imageUrl = "https://img.shop.example/default/20241127/fc63c8a4476a5ae46fe1505556ba565a.jpg";
            shareItem.title = "店铺点赞排行榜";
            shareItem.summary = breed;
            shareItem.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/shop/ranking";
            shareItem.mpHref = "/packageA/pages/shop/ranking";
            shareItem.shareType = ShareType.ShopRanking;
            shareView.setShareItem(shareItem);
            shareView.show();
        });
    }
}
