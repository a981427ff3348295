/*
 * Lists league members supplied by MiaomuLeagueVM, searched by keyword around a fixed position.
 * Three triggers call vm.getMiaomuLeagueList with the same latitude and longitude: the initial
 * call at the end of initListener, each text change in the search box, and pull-to-refresh.
 * Results arrive through the leagueList LiveData, whose observer stops the refresh spinner, hands
 * the list to the adapter and rebuilds the header's share item and title. The keyword lives in
 * vm.keyword, so a refresh reuses the last search text.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityMiaomuLeagueBinding;
import io.mmr.android.ouicore.entity.LeagueItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.MiaomuLeagueVM;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

import java.util.ArrayList;
import java.util.List;

public class MiaomuLeagueActivity extends BaseActivity<MiaomuLeagueVM, ActivityMiaomuLeagueBinding> {

    private LeagueAdapter adapter;
    /**
     * Both coordinates are read once, when the activity object is created, and nothing in this
     * class changes them, so every request sends the same position.
     */
    private double latitude = BaseApp.inst().locationEntity.getMapx();
    private double longitude = BaseApp.inst().locationEntity.getMapy();
    private String city = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(MiaomuLeagueVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityMiaomuLeagueBinding.inflate(getLayoutInflater()));
        setLightStatus();

        initView();
        initListener();
        initLocation();
    }
    
    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeagueAdapter();
        view.recyclerView.setAdapter(adapter);
        // Pull-to-refresh requests with the current vm.keyword.
        view.swipeRefresh.setOnRefreshListener(()->{
            vm.getMiaomuLeagueList(latitude, longitude, vm.keyword);
        });

    }

    private void initListener() {
        view.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the text in the view model and starts a new request, so
                // the results follow the box as the user types.
                vm.keyword = s.toString();
                vm.getMiaomuLeagueList(latitude, longitude, vm.keyword);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Runs for every list the view model publishes, whichever of the three request paths
        // caused it.
        vm.leagueList.observe(this, items -> {
            view.swipeRefresh.setRefreshing(false);
            // setItems keeps this list itself rather than a copy, so the notify call right after
            // it is what redraws the rows.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            // Built after the adapter update; getShareItem reads the same list again from
            // vm.leagueList.
            SharePopupView.ShareItem shareItem= getShareItem();
            view.headerView.setShareItem(shareItem);
            // The title carries the member count, e.g. 12 items put (12) after the league name.
            view.headerView.setTitle(String.format("苗圃联盟(%s)", items.size()));
        });

        view.btnOneClickApply.setOnClickListener(v -> {
            Intent intent = new Intent(this, ApplyActivity.class);
            // Opens the apply screen with a fixed apply_id extra.
            intent.putExtra("apply_id", 37);
            startActivity(intent);
        });

        view.btnBackToTop.setOnClickListener(v -> {
            view.recyclerView.smoothScrollToPosition(0);
        });

        // Initial load, using whatever keyword the view model already holds.
        vm.getMiaomuLeagueList(latitude, longitude, vm.keyword);

    }

    /**
     * The summary is each member's real name followed by a comma, so members A and B give "A,B,",
     * and an empty list gives an empty summary. Image, title, links and ShareType are fixed
     * values.
     */
    private SharePopupView.ShareItem getShareItem() {
        String desc = "";
        if(vm.leagueList.getValue().size() > 0){
            for(LeagueItem item : vm.leagueList.getValue()){
                desc += item.getRealName();
                desc += ",";
            }
        }

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://static.app.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        shareItem.title = "苗木人-苗圃联盟，邀请您加入";
        shareItem.summary = desc;
        shareItem.href = String.format("https://www.app.example/wechatofficeacount/h5/index.html#/pages/index/newshop");
        shareItem.mpHref = "/packageA/pages/index/newshop";
        shareItem.shareType = ShareType.MiaoMuLeague;
        return shareItem;
    }

    private void initLocation() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds whatever list setItems last received and starts empty, so a bind before the first
     * result shows no rows.
     */
    public class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.ViewHolder> {
        private List<LeagueItem> items = new ArrayList<>();

        public void setItems(List<LeagueItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_league, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LeagueItem item = items.get(position);
            // Rows flagged isToday get the light green background; the else branch resets recycled
            // rows to white.
            holder.itemView.setBackgroundResource(item.isToday() ? R.color.bg_green_light : R.color.white);
            holder.avatar.setUserInfo(item.getShop_image(), String.valueOf(item.getId()));
            holder.name.setText(item.getName());
            holder.phone.setText(item.getPhone());
            holder.breed.setText("主营品种:"+item.getBreed());
            holder.firm.setText("公司:"+item.getFirm());
            holder.address.setText("地址:"+item.getAddress());
            // Distance is shown as received with a km suffix and no formatting.
            holder.distance.setText(item.getDistance() + "km");
            holder.browseNum.setText(item.getBrowseNum());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            UserAvatarWidget avatar;
            TextView name;
            TextView phone;
            TextView breed;
            TextView firm;
            TextView address;
            TextView distance;
            TextView browseNum;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                name = itemView.findViewById(R.id.name);
                phone = itemView.findViewById(R.id.phone);
                breed = itemView.findViewById(R.id.breed);
                firm = itemView.findViewById(R.id.firm);
                address = itemView.findViewById(R.id.address);
                distance = itemView.findViewById(R.id.distance);
                browseNum = itemView.findViewById(R.id.browse_count);
            }
        }
    }


}
