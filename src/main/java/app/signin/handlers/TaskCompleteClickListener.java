/*
 * Binds one task to a view so that each click passes it, with the activity, to the static
 * completeTask routine of the sign activity.
 */
package app.signin.handlers;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;

public class TaskCompleteClickListener implements View.OnClickListener {

    public final SignActivity activity;
    public final TaskVo task;

    public TaskCompleteClickListener(
            final SignActivity activity,
            final TaskVo task
    ) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(final View v) {
        SignActivity.completeTask(this.activity, this.task);
    }
}
