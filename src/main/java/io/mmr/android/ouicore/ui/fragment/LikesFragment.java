/*
 * Shows the videos in UserProfileVM.likeList in a two-column grid; tapping one opens
 * VideoListActivity at that video. The view model is installed in onCreate. initView runs inside
 * onCreateView after the binding is inflated, so the adapter and the observer always see a built
 * view.
 */
package io.mmr.android.ouicore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import io.mmr.android.ouicore.adapter.VideoAdapter;
import io.mmr.android.ouicore.base.BaseFragment;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.FragmentLikesBinding;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.ui.VideoListActivity;
import io.mmr.android.ouicore.vm.UserProfileVM;

public class LikesFragment extends BaseFragment<UserProfileVM> {
    private UserProfileVM vm;
    private VideoAdapter adapter;
    private FragmentLikesBinding view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs.
        vm = Easy.installVM(UserProfileVM.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentLikesBinding.inflate(inflater, container, false);
        initView();
        return view.getRoot();
    }

    private void initView() {
        adapter = new VideoAdapter();
        adapter.hiddenActionContainer();
        view.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        view.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VideoItem item) {
                // The user id comes from the item's getmId(), so the list opens under that video's
                // owner. Both ids are sent as strings.
                Intent intent = new Intent(getContext(), VideoListActivity.class)
                        .putExtra("user_id", String.valueOf(item.getmId()))
                        .putExtra("video_id", String.valueOf(item.getId()));
                startActivity(intent);
            }
        });

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed. Each
        // emission replaces the whole list.
        vm.likeList.observe(getViewLifecycleOwner(), likeVideoListWrap -> {
            adapter.setItems(likeVideoListWrap);
            adapter.notifyDataSetChanged();
        });
    }
}
