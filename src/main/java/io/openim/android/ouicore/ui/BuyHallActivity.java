/*
 * Shows a scrolling list of MiaoMuItem entries taken from BuyHallVM's buyList, lets the user
 * narrow it with a filter header and panel, and builds share data from the current list and
 * filters. onCreate binds the view model and layout. initView then sets up the adapter and
 * observer and asks for the first load. initListener attaches the scroll, back-to-top, filter and
 * share handlers. Each filter choice is written into view-model fields before a reload, and
 * getShareItem later reads those same fields, and the filter objects stored beside them, to build
 * the share links. Tapping a row opens SellDetailActivity for that item.
 */
package io.openim.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityBuyHallBinding;
import io.openim.android.ouicore.entity.BreedItem;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.entity.MiaomuSpecifiNum;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.BuyHallVM;
import io.openim.android.ouicore.widget.HeaderView;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.SortPickerView;

public class BuyHallActivity extends BaseActivity<BuyHallVM, ActivityBuyHallBinding> {
    /**
     * Holds the rows shown; its items are swapped for each new list that buyList emits.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> buyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(BuyHallVM.class);
        ActivityBuyHallBinding binding = ActivityBuyHallBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);
        // initView runs first because the scroll listener added in initListener casts the list's
        // layout manager to LinearLayoutManager, and initView installs it.
        initView();
        initListener();
    }

    private void initView() {
        // 初始化RecyclerView
       ((ActivityBuyHallBinding) view).buyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置RecyclerView不嵌套滚动
       ((ActivityBuyHallBinding) view).buyRecyclerView.setNestedScrollingEnabled(false);
        // Every row uses ViewHol.ListItemBuyMiaomuViewHo, and onBindView casts the holder back to
        // that type, so onCreateViewHolder must keep returning it.
        buyAdapter = new RecyclerViewAdapter<MiaoMuItem,
            RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemBuyMiaomuViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem data, int position) {
                ViewHol.ListItemBuyMiaomuViewHo itemHolder = (ViewHol.ListItemBuyMiaomuViewHo) holder;
                itemHolder.bindMiaoMuItem(data);
                // The click listener is set again on every bind, because a holder is reused for
                // different positions as the list scrolls.
                setItemClickListener(itemHolder, data);
            }
        };
       ((ActivityBuyHallBinding) view).buyRecyclerView.setAdapter(buyAdapter);
        ((BuyHallVM) vm).buyList.observe(this, data->{
            // The adapter takes the whole emitted list and redraws every row, so the screen shows
            // exactly what buyList last held.
            buyAdapter.setItems(data);
            buyAdapter.notifyDataSetChanged();
        });

        // The first load passes false; the bottom-of-list scroll check is the only caller here
        // that passes true.
        vm.loadBuyList(false);
    }

    private void initListener() {
        // 滚动监听，判断是否滚动到底部以加载更多
       ((ActivityBuyHallBinding) view).buyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling comes to rest, so one fling leads to at most
                // one load request instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // With 20 items the load fires once position 19 is visible (20 - 1 <= 19) and
                    // not at 18. With an empty list the total is 0 and findLastVisibleItemPosition
                    // returns NO_POSITION (-1), so -1 <= -1 also fires a load.
                    if (totalItemCount - 1 <= lastVisiblePosition ) {
                        vm.loadBuyList(true);
                    }
                }
            }
        });
       ((ActivityBuyHallBinding) view).btnBackToTop.setOnClickListener(v -> {
           ((ActivityBuyHallBinding) view).buyRecyclerView.scrollToPosition(0);
       });

       ((ActivityBuyHallBinding) view).filterHeader.setOnItemClickListener((type, value) -> {
           // PIN_ZHONG, GUI_GE and SHU_LIANG open the filter panel for a choice. CHAN_DI and
           // PAI_XU apply their value at once and hide the panel.
           switch (type){
               // Each click on one of these three sets a new panel listener in place of the old
               // one, so only the latest one handles the next choice.
               case PIN_ZHONG:
               case GUI_GE:
               case SHU_LIANG:
                   ((ActivityBuyHallBinding) view).filterPanel.setVisibility(View.VISIBLE);
                   ((ActivityBuyHallBinding) view).filterPanel.setFilterType(type);
                   ((ActivityBuyHallBinding) view).filterPanel.setOnItemClickListener((type1, value1) -> {
                       ((ActivityBuyHallBinding) view).filterPanel.setVisibility(View.GONE);
                       // If type1 matches none of the cases below, the header label is set to this
                       // initial value.
                       String label = "";
                       switch (type1){
                           case PIN_ZHONG:
                               // The class of value1 follows type1: BreedItem for PIN_ZHONG and
                               // MiaomuSpecifiNum for the other two; a mismatch throws
                               // ClassCastException. Both the id and the whole object are stored,
                               // because getShareItem tests the id and reads the text from the
                               // object.
                               BreedItem breed = (BreedItem) value1;
                               label = breed.getBreed();
                               ((BuyHallVM) vm).breed_id = breed.getId();
                               ((BuyHallVM) vm).filterBreed = breed;
                               break;
                           case GUI_GE:
                               MiaomuSpecifiNum number = (MiaomuSpecifiNum) value1;
                               label = String.valueOf(number.getNumber());
                               ((BuyHallVM) vm).specifi_id = number.getId();
                               ((BuyHallVM) vm).filterSpecifiNum = number;
                               break;
                           case SHU_LIANG:
                               MiaomuSpecifiNum number1 = (MiaomuSpecifiNum) value1;
                               label = String.valueOf(number1.getNumber());
                               ((BuyHallVM) vm).unit_id = number1.getId();
                               ((BuyHallVM) vm).filterUnit = number1;
                               break;
                       }
                       ((ActivityBuyHallBinding) view).filterHeader.setLabelText(type1, label);
                       // The header label is updated before the reload, which passes false just
                       // like the first load.
                       vm.loadBuyList(false);
                   });
                   break;
               // The value's string form becomes the address filter, with no panel choice in
               // between.
               case CHAN_DI:
                   ((ActivityBuyHallBinding) view).filterPanel.setVisibility(View.GONE);
                   ((BuyHallVM) vm).address = value.toString();
                   vm.loadBuyList(false);
                   break;
               case PAI_XU:
                   ((ActivityBuyHallBinding) view).filterPanel.setVisibility(View.GONE);
                   SortPickerView.SortPickerItem sort = (SortPickerView.SortPickerItem) value;
                   // A null sort hides the panel but keeps the old order and does not reload.
                   if (sort != null){
                       ((BuyHallVM) vm).order = sort.getSortId();
                       vm.loadBuyList(false);
                   }
                   break;
           }
       });

       ((ActivityBuyHallBinding) view).headerView.setOnShareButtonClickListener(new HeaderView.OnShareButtonClickListener() {
            @Override
            public void onClicked() {
                // The share item is built again on each click, so it shows the list and filters as
                // they are at that moment.
                SharePopupView.ShareItem shareItem = getShareItem();
               ((ActivityBuyHallBinding) view).headerView.setShareItem(shareItem);
            }
        });
    }

    private void setItemClickListener(ViewHol.ListItemBuyMiaomuViewHo holder, MiaoMuItem data) {
        holder.setOnItemClickedListener(new ViewHol.ListItemBuyMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem item) {
                // The detail screen gets the id of the item passed in by the holder, under "Id",
                // together with miaomu_type 2.
                Intent intent = new Intent(getBaseContext(), SellDetailActivity.class)
                        .putExtra("Id", item.getId())
                        .putExtra("miaomu_type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取分享条目信息
     */
    private SharePopupView.ShareItem getShareItem(){
        // Each item adds "breed,specifi," to the summary. For example, items (A, 10) and (B, 20)
        // give "A,10,B,20,", which is 10 characters and is kept whole.
        int size = vm.buyList.getValue().size();
        String summary = "";
        if (size > 0){
            for (MiaoMuItem item : vm.buyList.getValue()){
                summary += item.getBreed();
                summary += ",";
                summary += item.getSpecifi();
                summary += ",";
            }
        }
        // A summary longer than 40 characters keeps its first 40 and gains "...", for 43 in all.
        // One of exactly 40 is kept unchanged.
        if (summary.length() > 40){
            summary = summary.substring(0, 40) + "...";
        }
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://media.shop.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        shareItem.title = "苗木人-求购大厅";
        shareItem.summary = "求购:" + summary;
        StringBuilder url = new StringBuilder("https://www.shop.example/wechatofficeacount/h5/index.html#/pages/shop/buy");
        StringBuilder mpUrl = new StringBuilder("/packageA/pages/shop/buy");
        // The two links get the same query appended in the same order. Whether to add "?" or "&"
        // is decided by looking at url alone, which works only because both builders always
        // receive identical appends. For example, a spec filter alone gives "?specifi_num=N", and
        // a breed plus a spec gives "?keyword=X&specifi_num=N".
        if (((BuyHallVM) vm).breed_id != null){
            url.append("?keyword=").append(((BuyHallVM) vm).filterBreed.getBreed());
            mpUrl.append("?keyword=").append(((BuyHallVM) vm).filterBreed.getBreed());
        }
        if (((BuyHallVM) vm).specifi_id != null){
            if (url.indexOf("?") != -1){
                url.append("&specifi_num=").append(((BuyHallVM) vm).filterSpecifiNum.getNumber());
                mpUrl.append("&specifi_num=").append(((BuyHallVM) vm).filterSpecifiNum.getNumber());
            }else {
                url.append("?specifi_num=").append(((BuyHallVM) vm).filterSpecifiNum.getNumber());
                mpUrl.append("?specifi_num=").append(((BuyHallVM) vm).filterSpecifiNum.getNumber());
            }
        }
        if (((BuyHallVM) vm).number != null){
            if (url.indexOf("?") != -1){
                url.append("&number=").append(((BuyHallVM) vm).filterUnit.getNumber());
                mpUrl.append("&number=").append(((BuyHallVM) vm).filterUnit.getNumber());
            }else {
                url.append("?number=").append(((BuyHallVM) vm).filterUnit.getNumber());
                mpUrl.append("?number=").append(((BuyHallVM) vm).filterUnit.getNumber());
            }
        }
        shareItem.href = url.toString();
        shareItem.mpHref = mpUrl.toString();
        // ext joins three view-model values with commas, in the order keyword, specifi_num,
        // number.
        shareItem.ext = vm.keyword + "," + vm.specifi_num + "," + vm.number;
        shareItem.shareType = ShareType.BuyHall;
        return shareItem;
    }
}
