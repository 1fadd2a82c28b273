/*
 * Binds one task to a view so that each click hands the activity and that task to the activity's
 * static onTaskClick handler.
 */
package app.signin.handlers;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;

public class TaskClickListener implements View.OnClickListener {
    public final SignActivity activity;
    public final TaskVo task;

    public TaskClickListener(final SignActivity activity, final TaskVo task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(final View v) {
        SignActivity.onTaskClick(this.activity, this.task);
    }
}
