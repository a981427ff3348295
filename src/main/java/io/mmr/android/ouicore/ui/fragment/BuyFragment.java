/*
 * Lists buy posts from LookBuyingVM.buyList; each row opens a detail screen on tap and the release
 * screen for editing. newInstance stores the type in the arguments, and onCreate reads it back and
 * installs the view model. onViewCreated builds the adapter before loadData registers its
 * observer, so an emission never finds the adapter null. updateData lets a host push a list
 * directly.
 */
package io.mmr.android.ouicore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.FragmentBuyBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.ui.ReleaseSellActivity;
import io.mmr.android.ouicore.ui.SellDetailActivity;
import io.mmr.android.ouicore.vm.LookBuyingVM;

import java.util.List;

/**
 * 买入Fragment
 */
public class BuyFragment extends Fragment {

    private static final String ARG_TYPE = "type";
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int type;
    private FragmentBuyBinding view;
    private LookBuyingVM vm;

    public static BuyFragment newInstance(int type) {
        BuyFragment fragment = new BuyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = Easy.installVM(LookBuyingVM.class);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentBuyBinding.inflate(inflater, container, false);
        return view.getRoot();
    }

    @Override
    public void onViewCreated(View view1, Bundle savedInstanceState) {
        super.onViewCreated(view1, savedInstanceState);
        // Must run before loadData, whose observer writes into the adapter.
        initRecyclerView();
        loadData();
    }

    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> adapter;
    private void initRecyclerView(){
        view.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemBuyMiaomuViewHo(parent);
            }
            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem data, int position) {
                ViewHol.ListItemBuyMiaomuViewHo itemViewHolder = (ViewHol.ListItemBuyMiaomuViewHo) holder;
                itemViewHolder.bindMiaoMuItem(data);
                // Listeners are set again on each bind, so a recycled holder does not keep the
                // handlers of its earlier row.
                setItemClickListener(itemViewHolder,data);
            }
        };
        view.recyclerView.setAdapter(adapter);
    }

    /**
     * The handlers use the item that the holder passes back to them, not the mMiaoMuItem argument.
     */
    private void setItemClickListener(ViewHol.ListItemBuyMiaomuViewHo holder,MiaoMuItem mMiaoMuItem){
        holder.setOnItemClickedListener(new ViewHol.ListItemBuyMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem data) {
                // Type 2 marks a buy post here; StoreFragment opens the same screen with type 1
                // for supply items.
                Intent intent = new Intent(getActivity(), SellDetailActivity.class)
                        .putExtra("Id",data.getId())
                        .putExtra("miaomu_type",2);
                startActivity(intent);
            }
        });
        holder.setOnEditClickedListener(new ViewHol.ListItemBuyMiaomuViewHo.OnEditClickedListener() {
            @Override
            public void onEditClicked(MiaoMuItem data) {
                // release_type 2 opens the release screen for a buy post. "Id" and "breed_id" both
                // carry data.getId().
                Intent intent = new Intent(getActivity(), ReleaseSellActivity.class)
                        .putExtra("Id",data.getId())
                        .putExtra("release_type",2)
                        .putExtra("breed_name",data.getBreed())
                        .putExtra("breed_id",data.getId());
                startActivity(intent);
            }
        });
    }

    private void loadData(){
        vm.buyList.observe(getViewLifecycleOwner(), miaoMuItems -> {
            // A null emission is ignored and the current rows stay.
            if (miaoMuItems != null){
                adapter.setItems(miaoMuItems);
            }
        });
    }

    public void updateData( List<MiaoMuItem> items){
        // The adapter is null until onViewCreated has run, and a call made before then is dropped.
        if (adapter != null){
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

    }

}
