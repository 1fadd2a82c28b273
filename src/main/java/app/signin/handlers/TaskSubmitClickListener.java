/*
 * Binds one task to a view so that each click submits it through the sign activity's static
 * submitTask routine.
 */
package app.signin.handlers;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;

public class TaskSubmitClickListener implements View.OnClickListener {

    public final SignActivity activity;
    public final TaskVo task;

    public TaskSubmitClickListener(
            final SignActivity activity,
            final TaskVo task
    ){
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(final View v) {
        SignActivity.submitTask(this.activity, this.task);
    }
}
