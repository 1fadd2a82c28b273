/*
 * Modal shown after a bag is opened. It displays the task's gold coins and a fixed line ending in
 * the per-invite reward, and its share button opens the activity's share page of type OPEN_BAG.
 * Back and outside taps are disabled, so only the close button removes it; sharing leaves it open.
 */
package signin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.text.StringAppender;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity.FudaiShareCallback;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;

public abstract class FudaiSuccessDialog extends Dialog {
    public FudaiSuccessDialog(Context context, final TaskVo vo, int inviteRewardGoldCoin) {
        super(context, R.style.Dialog);
        setContentView(R.layout.signin_dialog_open_fudai_success);

        TextView goldAmount = (TextView) findViewById(R.id.tv_num);
        // Unlike FudaiOpenDialog, no "+" is prepended, so this label shows only the coin count.
        goldAmount.setText(StringAppender.newBuilder("").append(vo.goldCoin).toString());

        TextView des = (TextView) findViewById(R.id.des);
        // The fixed text is followed by "+" and inviteRewardGoldCoin; a value of 5 makes the line
        // end in "+5".
        des.setText("\u6bcf\u9080\u8bf71\u4f4d\u597d\u53cb\u62c6\u798f\u888b\u53ef\u518d\u5f97+" + inviteRewardGoldCoin + "");
        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FudaiSuccessDialog.this.dismiss();
            }
        });

        findViewById(R.id.bt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open share page
                FudaiShareCallback callback = (FudaiShareCallback)FudaiSuccessDialog.this;
                // The cast just above requires this dialog to be a FudaiShareCallback, whose
                // activity hosts the share page.
                SignActivity.openSharePage(callback.activity, SignActivity.ShareType.OPEN_BAG);
            }
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
