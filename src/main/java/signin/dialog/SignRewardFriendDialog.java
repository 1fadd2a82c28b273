package signin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yizhimai.signin.R;

/**
 * Reward dialog built entirely in its constructor, so its views exist as soon as it is created.
 * Both amount fields show the same reward. Close dismisses; the invite button and all three avatar
 * slots dismiss and then call onInvite. Every dismissal then calls onDismissed.
 */
public class SignRewardFriendDialog extends Dialog {

    public SignRewardFriendDialog(Activity activity, int reward) {
        super(activity, R.style.Dialog);
        setContentView(R.layout.signin_dialog_sign_reward_friend);
        ((TextView) findViewById(R.id.gold_num)).setText("+" + reward);
        ((TextView) findViewById(R.id.ivt_gold_num)).setText("+" + reward);

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.bt_ivt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onInvite();
            }
        });

        // One shared listener makes the three avatar slots behave identically to the invite
        // button.
        View.OnClickListener inviteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onInvite();
            }
        };
        findViewById(R.id.friend_head1).setOnClickListener(inviteListener);
        findViewById(R.id.friend_head2).setOnClickListener(inviteListener);
        findViewById(R.id.friend_head3).setOnClickListener(inviteListener);

        // Neither outside touches nor the back key close it, so the only exits are the close
        // button and the invite paths.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because this runs on every dismiss, an invite click calls onDismissed before onInvite.
        onDismissed();
    }

    // Hook supplied by subclasses.
    public void onInvite() {
        throw null;
    }

    // Hook supplied by subclasses.
    public void onDismissed() {
        throw null;
    }
}
