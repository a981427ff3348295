/*
 * Serves as the pager's first page: it inflates its own list and refresh layout and looks up the
 * activity's shared TaskCenterVM through Easy. It then mirrors that view model's tasks LiveData
 * into its own adapter. Taps are forwarded to TaskCenterActivity.handleTaskAction only when the
 * host is that activity; otherwise they are ignored.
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
import io.mmr.android.ouicore.adapter.TaskCenterAdapter;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.vm.TaskCenterVM;

public class TaskListFragment extends Fragment {
    private RecyclerView recyclerView;
    private TaskCenterAdapter adapter;
    private TaskCenterVM viewModel;
    private SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on the hosting activity having already put the view model into Easy before
        // this view is created.
        viewModel = Easy.find(TaskCenterVM.class);
        initView(view);
        initViewModel();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        adapter = new TaskCenterAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(false);

        adapter.setOnTaskActionListener(task -> {
            // 处理任务点击
            if (getActivity() instanceof TaskCenterActivity) {
                ((TaskCenterActivity) getActivity()).handleTaskAction(task);
            }
        });
    }

    private void initViewModel() {
        // The observer is bound to the view's lifecycle, so it is dropped when the view is
        // destroyed and attached again when the view is recreated.
        viewModel.tasks.observe(getViewLifecycleOwner(), tasks -> {
            adapter.setData(tasks);
            refreshLayout.setRefreshing(false);
        });
    }
}
