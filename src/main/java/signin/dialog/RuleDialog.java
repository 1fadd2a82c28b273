/*
 * Shows a title and rule text with a close button. The back key closes it, but outside taps do
 * not.
 */
package signin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yizhimai.signin.R;

public class RuleDialog extends Dialog {
    public RuleDialog(Context context, String title, String rule) {
        super(context, R.style.Dialog);
        setContentView(R.layout.signin_dialog_rule);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) findViewById(R.id.content);
        // A null rule is shown as empty text instead of being passed to setText.
        tvContent.setText(rule == null ? "" : rule);

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleDialog.this.dismiss();
            }
        });

        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
