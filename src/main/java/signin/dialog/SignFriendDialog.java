/*
 * Dialog showing the gold and ivtGold rewards, the friend count and up to three friend avatars.
 * Every dismissal goes through the overridden dismiss, which then calls onDismissed. The invite
 * button and empty avatar slots call onInvite but leave the dialog open.
 */
package signin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yizhimai.signin.R;

public class SignFriendDialog extends Dialog implements View.OnClickListener {
    public String[] avatarUrls;
    public int ivtGold;
    public int gold;

    public SignFriendDialog(Activity activity, String[] avatarUrls, int ivtGold, int gold) {
        super(activity, R.style.Dialog);
        this.avatarUrls = avatarUrls;
        this.ivtGold = ivtGold;
        this.gold = gold;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every close path: the cancel button, the back key (cancel ends in dismiss)
        // and any dismiss call from a subclass.
        onDismissed();
    }

    // Hook supplied by subclasses.
    public void onDismissed() {
        throw null;
    }

    @Override
    public void onClick(View v) {
        // Unlike the invite dialog, this does not dismiss first, so the dialog stays visible while
        // onInvite runs.
        onInvite();
    }

    // Hook supplied by subclasses.
    public void onInvite() {
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_dialog_sign_friend);
        // A failure anywhere in setup is logged and the rest skipped; the cancel settings below
        // still run.
        try {
            ((TextView) findViewById(R.id.ivt_gold_num)).setText("+" + ivtGold);
            ((TextView) findViewById(R.id.gold_num)).setText("+" + gold);
            ((TextView) findViewById(R.id.friend_num)).setText("" + (avatarUrls == null ? 0 : avatarUrls.length));
            ImageView friendHead1 = (ImageView) findViewById(R.id.friend_head1);
            ImageView friendHead2 = (ImageView) findViewById(R.id.friend_head2);
            ImageView friendHead3 = (ImageView) findViewById(R.id.friend_head3);

            findViewById(R.id.bt_ivt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInvite();
                }
            });
            findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ImageView[] heads = new ImageView[]{friendHead1, friendHead2, friendHead3};
            // The friend count above uses the full URL array, so five URLs show "5" while only the
            // first three avatars appear. Slots without a URL show the add icon and call onInvite.
            for (int i = 0; i < 3; i++) {
                if (avatarUrls == null || i >= avatarUrls.length) {
                    heads[i].setBackgroundDrawable(null);
                    heads[i].setImageResource(R.mipmap.signin_add);
                    heads[i].setOnClickListener(this);
                } else {
                    heads[i].setBackgroundResource(R.mipmap.signin_head_bg);
                    Meteor.with(getContext()).loadImage(avatarUrls[i], heads[i]);
                }
            }
        } catch (Exception e) {
            Log.i("e", e.getMessage());
        }
        // Outside touches are ignored, but the back key still closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
