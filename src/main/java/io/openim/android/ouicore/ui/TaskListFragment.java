/*
 * Shows the task list on the first pager page, using the TaskCenterVM returned by Easy.find
 * instead of a VM of its own, so it sees the same tasks as the host activity. onViewCreated looks
 * up the VM before initView and initViewModel run. The adapter's taps go to
 * TaskCenterActivity.handleTaskAction, and each tasks emission replaces the list and stops the
 * refresh spinner.
 */
package io.openim.android.ouicore.ui;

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

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.TaskCenterAdapter;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.vm.TaskCenterVM;

public class TaskListFragment extends Fragment {
    private TaskCenterVM viewModel;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TaskCenterAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViewModel, which observes this VM's tasks.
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

        // Starts with the spinner off; the tasks observer turns it off again after every update.
        refreshLayout.setRefreshing(false);
        adapter.setOnTaskActionListener(taskInfo -> {
            // Taps are handled only when the host is TaskCenterActivity; a null or different host
            // makes instanceof false, so the tap is dropped.
            if (getActivity() instanceof TaskCenterActivity) {
                ((TaskCenterActivity) getActivity()).handleTaskAction(taskInfo);
            }
        });
    }

    private void initViewModel() {
        // Bound to the view lifecycle, so the observer is removed in onDestroyView and never
        // updates views that have been destroyed.
        viewModel.tasks.observe(getViewLifecycleOwner(), tasks -> {
            adapter.setData(tasks);
            refreshLayout.setRefreshing(false);
        });
    }
}
