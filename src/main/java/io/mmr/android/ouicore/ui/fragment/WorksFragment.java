/*
 * Shows UserProfileVM.videoList in a two-column grid; tapping a video opens VideoListActivity at
 * that video. The view model is installed in onCreate. initView runs inside onCreateView right
 * after inflation, so the adapter and observer are created each time the view is built.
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
import io.mmr.android.ouicore.databinding.FragmentWorksBinding;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.ui.VideoListActivity;
import io.mmr.android.ouicore.vm.UserProfileVM;

public class WorksFragment extends BaseFragment<UserProfileVM> {
    private UserProfileVM vm;
    private VideoAdapter adapter;
    private FragmentWorksBinding view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs.
        vm = Easy.installVM(UserProfileVM.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentWorksBinding.inflate(inflater, container, false);
        initView();
        return view.getRoot();
    }

    private void initView() {
        adapter = new VideoAdapter();
        view.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        view.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VideoItem item) {
                Intent intent = new Intent(getContext(), VideoListActivity.class)
                        .putExtra("user_id", String.valueOf(vm.userId))
                        .putExtra("video_id", String.valueOf(item.getId()));
                startActivity(intent);
            }
        });

        // Bound to the view lifecycle. Each emission replaces the adapter's items and refreshes
        // every row.
        vm.videoList.observe(getViewLifecycleOwner(), videoListWrap -> {
            adapter.setItems(videoListWrap);
            adapter.notifyDataSetChanged();
        });
    }

}
