/*
 * Shows a searchable list of league members near the stored location, with a share action built
 * from that list. Coordinates come from the app-wide location entity and, with the view model's
 * keyword, feed every fetch: the first load, each keystroke in the search box and each pull-down
 * refresh. One observer on the view model's list then stops the refresh spinner, hands the list to
 * the adapter, rebuilds the share item and puts the member count in the header title. `bindVM`
 * runs before `super.onCreate`, and the binding is set before `initView` touches `view`.
 */
package io.openim.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.databinding.ActivityMiaomuLeagueBinding;
import io.openim.android.ouicore.entity.LeagueItem;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.MiaomuLeagueVM;
import io.openim.android.ouicore.widget.MmrWebViewActivity;
import io.openim.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.List;

public class MiaomuLeagueActivity extends BaseActivity<MiaomuLeagueVM, ActivityMiaomuLeagueBinding> {
    private LeagueAdapter adapter;
    /**
     * Read once from the app-wide location entity when the activity is constructed, so a later
     * location change only shows up in a new instance.
     */
    private double latitude = BaseApp.inst().locationEntity.getMapx();;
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

        // 设置下拉刷新
        view.swipeRefresh.setOnRefreshListener(() -> {
            // Passes the stored keyword so a pull-down refresh keeps the current search filter;
            // the spinner is stopped by the list observer, not here.
            vm.getMiaomuLeagueList(latitude, longitude,vm.keyword);
        });
    }

    private void initListener() {
        // 搜索监听
        view.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is kept in the view model so later refreshes reuse it, and a request
                // goes out on every text change.
                vm.keyword = s.toString();
                vm.getMiaomuLeagueList(latitude, longitude,vm.keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Every new list replaces the adapter's whole data set, so `notifyDataSetChanged` is used
        // instead of item-level updates.
        vm.leagueList.observe(this, list -> {
            view.swipeRefresh.setRefreshing(false);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();

            // 更新分享项
            SharePopupView.ShareItem shareItem = getShareItem();
            view.headerView.setShareItem(shareItem);
            // 更新标题
            view.headerView.setTitle("苗圃联盟("+list.size()+")");
        });
        // The first load is issued after the observer is registered, so its result reaches the
        // adapter and header.
        vm.getMiaomuLeagueList(latitude, longitude,vm.keyword);
    }

    /**
     * Builds the share payload from the current list value; only the summary depends on the data,
     * everything else is fixed.
     */
    private SharePopupView.ShareItem getShareItem() {

        // 获取真名内容
        StringBuilder realNames = new StringBuilder();
        String realNamesStr = "";
        // Reads the LiveData value directly; this is called from the observer, so the value has
        // just been set. An empty list leaves the summary as "".
        if (vm.leagueList.getValue().size() > 0) {
            for (LeagueItem item : vm.leagueList.getValue()) {
                realNames.append(item.getRealName()).append(",");
            }
            // 截取40个字符
            realNamesStr = realNames.toString();
            // Names are joined with a trailing comma each; ten 5-character names give 60
            // characters, cut to the first 40 plus "..." (43 characters). Lists of 40 characters
            // or fewer keep their trailing comma.
            if (realNamesStr.length() > 40) {
                realNamesStr = realNamesStr.substring(0, 40) + "...";

            }
        }
        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        // Fixed image, title, web link and mini-program path, tagged with the league share type so
        // the share popup can tell it apart.
        item.imageUrl = "https://images.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        item.title = "苗木人-苗圃联盟，邀请您加入";
        item.summary = realNamesStr;
        item.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/index/newshop";
        item.mpHref = "/packageA/pages/index/newshop";
        item.shareType = ShareType.MiaoMuLeague;
        return item;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initLocation() {
    }

    // 列表适配器
    public class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.ViewHolder> {
        private List<LeagueItem> items = new ArrayList<>();

        /**
         * Replaces the list reference without notifying; the caller must call a notify method
         * afterwards, as the observer does.
         */
        public void setItems(List<LeagueItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_league, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            LeagueItem item = items.get(position);
            // Items flagged as today's get a light green background, all others white; the
            // background is set both ways because rows are recycled.
            holder.itemView.setBackgroundResource(item.isToday() ? R.color.bg_green_light : R.color.white);
            // Glide loads the shop image into the avatar and shows the default avatar while
            // loading and when loading fails.
            Glide.with(holder.itemView)
                    .load(item.getShop_image())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .into(holder.avatar);
            holder.name.setText(item.getName());
            holder.phone.setText(item.getPhone());
            holder.breed.setText("主营品种:" + item.getBreed());
            holder.firm.setText("公司:" + item.getFirm());
            holder.address.setText("地址:" + item.getAddress());
            // The distance value is shown as given, with "km" appended, and is not formatted or
            // rounded here.
            holder.distance.setText(item.getDistance() + "km");
            holder.browseNum.setText(item.getBrowseNum());
            // 点击跳转详情页
            holder.itemView.setOnClickListener(v -> {
                // The item id becomes the profile page URL, which is opened in the in-app web view
                // activity.
                String webUrl = Common.buildMmrProfileUrl(String.valueOf(item.getId()));
                Intent intent = new Intent(BaseApp.inst(), MmrWebViewActivity.class)
                        .putExtra("mmr_web_view_url", webUrl);
                // The activity is started from the application context rather than an activity,
                // which Android only allows with `FLAG_ACTIVITY_NEW_TASK`.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.inst().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Looks up each row's views once per inflated layout so binding a recycled row does not
         * repeat the `findViewById` calls.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView name, phone, breed, firm, address, distance, browseNum;

            public ViewHolder(View view) {
                super(view);
                avatar = view.findViewById(R.id.avatar);
                name = view.findViewById(R.id.name);
                phone = view.findViewById(R.id.phone);
                breed = view.findViewById(R.id.breed);
                firm = view.findViewById(R.id.firm);
                address = view.findViewById(R.id.address);
                distance = view.findViewById(R.id.distance);
                browseNum = view.findViewById(R.id.browse_count);
            }
        }
    }
}
