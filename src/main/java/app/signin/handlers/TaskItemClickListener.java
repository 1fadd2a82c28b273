/*
 * Item-level click listener with the same effect as clicking a task: the activity and task
 * captured at construction go to onTaskClick.
 */
package app.signin.handlers;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;

public class TaskItemClickListener implements View.OnClickListener {

    public final SignActivity activity;
    public final TaskVo task;

    public TaskItemClickListener(final SignActivity activity, final TaskVo task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(final View v) {
        SignActivity.onTaskClick(this.activity, this.task);
    }
}
