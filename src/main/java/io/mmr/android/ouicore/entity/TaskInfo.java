/*
 * Describes one task row: its name, points, completion count, a completed flag and a button label,
 * all plain mutable properties. completed and completedCount are stored separately and nothing
 * keeps them in step, so a caller that changes one must also set the other.
 */
package io.mmr.android.ouicore.entity;

/**
 * One row of the task centre: a task, the points it gives and how often it was done.
 */
public class TaskInfo {
    private String taskName;
    /**
     * Ints that read 0 when never set.
     */
    private int points;
    private int completedCount;
    private boolean completed;
    /**
     * Label text supplied by the caller, and it has no default.
     */
    private String buttonText;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
