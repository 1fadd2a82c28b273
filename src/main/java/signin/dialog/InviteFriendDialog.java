/*
 * Dialog offering an invite reward, showing the ivtGold amount and up to three friend avatars. The
 * invite and share buttons, and any empty avatar slot, first dismiss the dialog and then call
 * onInvite. Cancel only dismisses.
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

public class InviteFriendDialog extends Dialog implements View.OnClickListener {
    public String[] avatarUrls;
    public int ivtGold;

    public InviteFriendDialog(Activity activity, String[] avatarUrls, int ivtGold) {
        super(activity, R.style.Dialog);
        this.avatarUrls = avatarUrls;
        this.ivtGold = ivtGold;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Reached from the empty avatar slots registered below.
        onInvite();
    }

    // Hook supplied by subclasses.
    public void onInvite() {
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_dialog_ivt_friend);
        // Any exception during view setup is logged and the remaining setup is skipped, but the
        // cancel settings after the block still apply.
        try {
            ((TextView) findViewById(R.id.ivt_gold_num)).setText("+" + ivtGold);
            ImageView friendHead1 = (ImageView) findViewById(R.id.friend_head1);
            ImageView friendHead2 = (ImageView) findViewById(R.id.friend_head2);
            ImageView friendHead3 = (ImageView) findViewById(R.id.friend_head3);
            findViewById(R.id.bt_ivt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onInvite();
                }
            });
            findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.bt_share2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onInvite();
                }
            });
            ImageView[] heads = new ImageView[]{friendHead1, friendHead2, friendHead3};
            // There are always exactly three slots. With one URL, slot 0 loads that avatar and
            // slots 1 and 2 show the add icon and act as invite buttons. URLs beyond the third are
            // ignored.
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
            Log.i("error", e.getMessage());
        }
        // Touching outside or pressing back closes the dialog without calling onInvite.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

}
