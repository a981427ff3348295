/*
 * Shows UserProfileVM.supplyList in a two-column grid. Each row opens its detail screen and can be
 * liked, and edit, expose and share buttons are wired when BaseApp.inst().isSelf is true.
 * onCreateView inflates the binding and then calls initView, which builds the adapter, layout,
 * spacing, paging listener and observer in one pass. Reaching the last item requests
 * vm.loadSupplyList(false). Each emission replaces the list and stops the swipe-refresh indicator.
 */
package io.mmr.android.ouicore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseFragment;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.FragmentStoreBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.ui.ReleaseSellActivity;
import io.mmr.android.ouicore.ui.SellDetailActivity;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.UserProfileVM;
import io.mmr.android.ouicore.widget.VideoSearchPanelView.GridSpacingItemDecoration;
import io.mmr.android.ouicore.widget.SharePopupView;

public class StoreFragment extends BaseFragment<UserProfileVM> {

    /**
     * Assigned before super.onCreate runs.
     */
    private UserProfileVM vm;
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> adapter;
    private FragmentStoreBinding view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        vm = Easy.installVM(UserProfileVM.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentStoreBinding.inflate(inflater,container,false);
        initView();
        return view.getRoot();
    }

    private void initView() {
        adapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ItemMiaomuViewHo(parent,true);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem data, int position) {
                ViewHol.ItemMiaomuViewHo itemViewHolder = (ViewHol.ItemMiaomuViewHo) holder;
                // isSelf is read from the app-wide BaseApp at bind time, so a change to it only
                // affects rows bound afterwards.
                itemViewHolder.setIsSelf(BaseApp.inst().isSelf);
                // The edit, expose and share listeners are attached only when isSelf is true.
                if (BaseApp.inst().isSelf){
                    itemViewHolder.view.miaoMuEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // release_type 1 opens the release screen for a supply item, where
                            // BuyFragment uses 2. "Id" and "breed_id" both carry data.getId().
                            Intent intent = new Intent(getContext(), ReleaseSellActivity.class)
                                    .putExtra("Id",data.getId())
                                    .putExtra("release_type",1)
                                    .putExtra("breed_name",data.getBreed())
                                    .putExtra("breed_id",data.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                    itemViewHolder.view.miaoMuExpose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // TODO: 曝光
                        }
                    });
                    itemViewHolder.view.miaoMuShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharePopupView sharePopupView = new SharePopupView(getContext());
                            sharePopupView.setOnItemClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            // Built from the row's data at tap time, so it reflects the item bound
                            // when the tap happens.
                            SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
                            shareItem.imageUrl = data.getImage();
                            // isForSale() == 1 picks the first prefix and any other value picks
                            // the second. The rest of the title is the same in both: breed, quote
                            // per unit, spec name and number with a centimetre suffix, then
                            // quantity and unit.
                            shareItem.title = data.isForSale() == 1 ? "特价:" +data.getBreed() + "￥"+data.getQuote()+"/"+data.getUnit()+
                                    " "+data.getSpecifi()+":"+data.getSpecifiNum()+"厘米"+" 数量:"+data.getNum()+data.getUnit()
                                    : "供应:" + data.getBreed() + "￥"+data.getQuote()+"/"+data.getUnit()+
                                    " "+data.getSpecifi()+":"+data.getSpecifiNum()+"厘米"+" 数量:"+data.getNum()+data.getUnit();
                            shareItem.summary = data.getAddress();
                            // The web link carries id, browse_num and quote_id, while the
                            // mini-program path carries only id.
                            shareItem.href = "https://www.nursery-market.example/wechatofficeacount/h5/index.html#/pages/shop/sell-detail?"+"id="+data.getId()+"&browse_num="+data.getBrowse_num()+"&quote_id="+data.getQuote_id();
                            shareItem.mpHref = "/packageA/pages/shop/sell-detail?" + "id="+data.getId();
                            shareItem.shareType = ShareType.SupplyDetail;
                            sharePopupView.setShareItem(shareItem);
                            sharePopupView.show();
                        }
                    });
                }

                itemViewHolder.bindMiaoMuItem(data);
                itemViewHolder.setOnItemClickedListener(new ViewHol.ItemMiaomuViewHo.OnItemClickedListener() {
                    @Override
                    public void onClicked(MiaoMuItem data) {
                        // Type 1 marks a supply item, matching the value BuyFragment uses 2 for.
                        Intent intent = new Intent(getContext(), SellDetailActivity.class)
                                .putExtra("Id",data.getId())
                                .putExtra("miaomu_type",1);
                        getActivity().startActivity(intent);
                    }
                });

                itemViewHolder.setOnLikeClickedListener(new ViewHol.ItemMiaomuViewHo.OnLikeClickedListener() {
                    @Override
                    public void onLikeClicked(MiaoMuItem item) {
                        // The id is sent as a string. A failure shows a toast, and a success
                        // changes nothing in this list.
                        vm.likeSupply(String.valueOf(item.getId()), new UserProfileVM.OnSupplyLikeListener() {
                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(getContext(),"操作失败，请重试",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                });
            }
        };
        // GridLayoutManager extends LinearLayoutManager, so the cast in the scroll listener holds.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        view.recyclerView.setLayoutManager(layoutManager);
        // The column count of 2 matches the grid's span count.
        view.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        view.recyclerView.setAdapter(adapter);

        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled runs on each scroll step and also after layout with dx and dy of 0.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 10 items and last visible position 9, 9 == 9 loads more. An empty
                // list gives -1 == -1, which also loads.
                boolean isLastItem = lastVisibleItemPosition == (adapter.getItemCount() - 1);
                if (isLastItem) {
                    vm.loadSupplyList(false);
                }
            }
        });

        vm.supplyList.observe(getViewLifecycleOwner(), mmSupplyListWrap -> {
            adapter.setItems(mmSupplyListWrap);
            adapter.notifyDataSetChanged();
            // Stops the refresh indicator once data arrives.
            view.swipeRefresh.setRefreshing(false);
        });

    }
}
