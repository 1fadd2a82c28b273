/*
 * Runnable that pushes a task list into the sign activity; an empty list leaves the current list
 * untouched instead of clearing it.
 */
package app.signin.handlers;

import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;

import java.util.List;

public class TaskListUpdater implements Runnable {

    public final SignActivity activity;
    public final List tasks;

    public TaskListUpdater(final SignActivity activity, final List tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        if (!this.tasks.isEmpty()) {
            SignActivity.updateTaskList(this.activity, this.tasks);
        }
    }

}
