/*
 * Modal that shows a gold reward as "+" followed by the amount. It can be closed only through its
 * button, which dismisses the dialog and then calls onRewardClosed.
 */
package signin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yizhimai.signin.R;

public class GoldRewardDialog extends Dialog {
    public GoldRewardDialog(Context context, int gold) {
        super(context, R.style.Dialog);
        setContentView(R.layout.signin_dialog_gold_reward);
        TextView goldNum = (TextView) findViewById(R.id.gold_num);
        // A gold of 15 reads "+15".
        goldNum.setText("+" + gold);
        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoldRewardDialog.this.dismiss();
                // This runs after dismiss, so an override sees the dialog already closed.
                onRewardClosed();
            }
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    // subclasses override this to react to the dialog being closed
    public void onRewardClosed() {
        throw null;
    }
}
