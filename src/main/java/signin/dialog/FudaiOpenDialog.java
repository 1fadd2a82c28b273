/*
 * Modal prompt built from a TaskVo. It shows the task's gold coins prefixed with "+" and a
 * message. On open, it turns on the activity's loading view and runs a BlessingBagOpener in the
 * background, with this dialog as its callback. Neither the back key nor outside taps close it;
 * only the close button does.
 */
package signin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.signin.handlers.BlessingBagOpener;
import app.util.text.StringAppender;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;
import signin.api.SigninApi;

public abstract class FudaiOpenDialog extends Dialog {

    public FudaiOpenDialog(Context context, final TaskVo task, String msg) {
        super(context, R.style.Dialog);
        setContentView(R.layout.signin_dialog_open_fudai);

        TextView tv_num = (TextView) findViewById(R.id.tv_num);

        // A goldCoin of 20 makes the label read "+20".
        tv_num.setText(StringAppender.newBuilder("+").append(task.goldCoin).toString());
        TextView des = (TextView) findViewById(R.id.des);
        // Concatenation turns msg into a String, so a null msg shows as the word null.
        des.setText("" + msg);

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FudaiOpenDialog.this.dismiss();
            }
        });
        findViewById(R.id.bt_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog must be a SignActivity.FudaiOpenCallback. The cast gives access to
                // the activity, and the same object is handed to the opener as its callback.
                SignActivity.FudaiOpenCallback callback = (SignActivity.FudaiOpenCallback)FudaiOpenDialog.this;
                callback.activity.showLoadingView(false);
                SigninApi.runInBackground(new BlessingBagOpener(callback, task));
            }
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
