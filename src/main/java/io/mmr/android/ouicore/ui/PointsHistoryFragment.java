/*
 * Shows the points history in a vertical list backed by TaskCenterVM, and asks that view model for
 * more records as the user scrolls toward the end. After the view is created, the view model is
 * looked up first, because both the scroll listener and the observer use it. The observer then
 * pushes each emitted record list into the adapter and stops the refresh spinner.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.PointsHistoryAdapter;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.vm.TaskCenterVM;

public class PointsHistoryFragment extends Fragment {

    private TaskCenterVM viewModel;
    private RecyclerView recyclerView;
    private PointsHistoryAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_points_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Easy.find supplies the view model; it has to be assigned before initViewModel observes
        // it and before any scroll reaches the listener.
        viewModel = Easy.find(TaskCenterVM.class);

        initView(view);
        initViewModel();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        adapter = new PointsHistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshing(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Loads more only while scrolling down with the last visible position within
                    // four of the end; e.g. with 20 items, positions 16 and above trigger it.
                    // Every qualifying scroll event calls loadPointsHistory again, so it can run
                    // many times during one fling.
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                        viewModel.loadPointsHistory();
                    }
                }
            }
        });
    }

    private void initViewModel() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // adapter and refresh layout are not touched after that.
        viewModel.pointRecords.observe(getViewLifecycleOwner(), records -> {
            adapter.setData(records);
            refreshLayout.setRefreshing(false);
        });
    }
}
