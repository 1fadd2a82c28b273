/*
 * Invite-friend dialog whose invite action starts the activity's invite flow with the sign scene;
 * the context, icon array and integer argument go to the superclass unchanged.
 */
package app.signin.handlers;

import android.app.Activity;

import signin.dialog.InviteFriendDialog;

import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;

public class SignButtonDialog extends InviteFriendDialog {

    public final SignActivity activity;

    public SignButtonDialog(
            final SignActivity activity,
            final Activity context,
            final String[] friendsIcons,
            final int i
    ) {
        super(context, friendsIcons, i);
        this.activity = activity;
    }

    @Override
    public void onInvite() {
        SignActivity.startInvite(activity, SignActivity.InviteScene.SIGN);
    }
}
