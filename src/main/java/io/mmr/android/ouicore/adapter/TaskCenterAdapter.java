/*
 * Binds task entries to rows showing a name, completion count, points and an action control, and
 * sends taps on unfinished tasks to an optional listener. setData replaces the list and calls
 * notifyDataSetChanged, so every row is rebound from the new tasks.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<TaskCenterAdapter.ViewHolder> {
    private List<TaskInfo> tasks = new ArrayList<>();
    private OnTaskActionListener listener;

    public interface OnTaskActionListener {
        void onTaskAction(TaskInfo task);
    }

    /**
     * Rebinding all rows at once gives no per-item animations, and the passed list is kept by
     * reference.
     */
    public void setData(List<TaskInfo> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    public void setOnTaskActionListener(OnTaskActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfo task = tasks.get(position);

        // 设置任务名称
        holder.taskName.setText(task.getTaskName());

        // 设置完成次数
        if (task.getCompletedCount() > 0) {
            holder.completedCount.setVisibility(View.VISIBLE);
            holder.completedCount.setText(String.format("(已完成%d次)", task.getCompletedCount()));
        } else {
            holder.completedCount.setVisibility(View.GONE);
        }

        // 设置积分
        holder.points.setText("+" + task.getPoints());

        // 设置按钮状态
        holder.actionButton.setEnabled(!task.isCompleted());
        // Points carry a plus sign, so 10 shows "+10". A completed task gets a disabled button
        // showing only the completion icon; otherwise the button shows the task's own text. Both
        // branches set both views, so recycled rows keep no leftover state.
        if (task.isCompleted()) {
            // 显示完成图标
            holder.completedIcon.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.GONE);
        } else {
            // 显示按钮文字
            holder.completedIcon.setVisibility(View.GONE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setText(task.getButtonText());
        }

        // 设置点击事件
        holder.actionButton.setOnClickListener(v -> {
            // The tap handler also checks completion, so the listener receives only unfinished
            // tasks, and nothing runs without a listener.
            if (listener != null && !task.isCompleted()) {
                listener.onTaskAction(task);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Looks up the row's views once at creation, so binding needs no searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView taskName;
        TextView completedCount;
        TextView points;
        LinearLayout actionButton;
        ImageView completedIcon;
        TextView actionText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.task_name);
            completedCount = itemView.findViewById(R.id.completed_count);
            points = itemView.findViewById(R.id.points);
            actionButton = itemView.findViewById(R.id.action_button);
            completedIcon = itemView.findViewById(R.id.completed_icon);
            actionText = itemView.findViewById(R.id.action_text);
        }
    }
}
