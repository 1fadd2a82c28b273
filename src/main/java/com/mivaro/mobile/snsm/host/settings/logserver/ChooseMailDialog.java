/*
 * Lets the user choose where a log mail goes and then sends it in the background. The caller
 * builds the dialog with a Handler, passes subject, body and attachment through setMailInfo, then
 * shows it; onCreate builds the view and wires its buttons. The confirm button either takes one of
 * the two preset MailSender accounts or builds an account from the typed address and password,
 * copies the mail details onto it, and runs MailSender.sendMail on a new thread. Progress reaches
 * the caller only through the Handler: -1 when sending starts, then 1 on success or 0 on failure.
 */
package com.mivaro.mobile.snsm.host.settings.logserver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.settings.logserver.mail.MailAccount;
import com.mivaro.mobile.snsm.host.settings.logserver.mail.MailSender;
import com.mivaro.mobile.util.PriceFormatter;

public class ChooseMailDialog extends Dialog {

    /**
     * Hot-fix redirect checked at the top of each method; when a patch supports that method, the
     * patched code runs and the method here returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These stay null until setMailInfo runs and are copied onto the account only when send is
     * tapped, so setMailInfo must be called before that tap.
     */
    private String subject;
    private String content;
    private String attachmentPath;

    private Context context;
    /**
     * Receives the empty messages -1, 1 and 0; the 1 or 0 comes from the worker thread, when the
     * dialog may already be dismissed.
     */
    private Handler handler;

    public ChooseMailDialog(Context context, Handler handler) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.handler = handler;
    }

    public void setMailInfo(String subject, String content, String attachmentPath) {
        this.subject = subject;
        this.content = content;
        this.attachmentPath = attachmentPath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18461, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_mail, null, false);
        final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rd_mail_addrs);
        final LinearLayout inputLayout = (LinearLayout) contentView.findViewById(R.id.layout_input_mail);
        final EditText edtAddr = (EditText) contentView.findViewById(R.id.edt_mail_addr);
        final EditText edtPwd = (EditText) contentView.findViewById(R.id.edt_mail_pwd);
        final TextView txtOtherMail = (TextView) contentView.findViewById(R.id.txt_other_mail);
        // Switches between the preset radio list and the free-entry fields. The radio group's
        // visibility is the switch the send button reads to choose the account, and the link text
        // flips to name the other mode.
        txtOtherMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18462, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (radioGroup.getVisibility() == View.VISIBLE) {
                    radioGroup.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.VISIBLE);
                    txtOtherMail.setText(R.string.logserver_default_list);
                } else if (radioGroup.getVisibility() == View.GONE) {
                    radioGroup.setVisibility(View.VISIBLE);
                    inputLayout.setVisibility(View.GONE);
                    txtOtherMail.setText(R.string.logserver_other_email);
                }
            }
        });

        // Cancel only dismisses; nothing is sent and the Handler gets no message.
        contentView.findViewById(R.id.btn_cdialog_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18463, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cdialog_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18464, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                final MailAccount account;
                if (radioGroup.getVisibility() == View.VISIBLE) {
                    // The rdo_mail_qq button maps to index 0 of MailSender.accounts; any other
                    // state, including nothing checked (id -1), maps to index 1.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rdo_mail_qq) {
                        account = MailSender.accounts.get(0);
                    } else {
                        account = MailSender.accounts.get(1);
                    }
                } else if (radioGroup.getVisibility() == View.GONE) {
                    // A blank address or password shows a toast and returns without dismissing, so
                    // the user can correct the input.
                    if ("".equals(edtAddr.getText().toString().trim())) {
                        SuningToaster.showMessage(context, R.string.logserver_input_email);
                        return;
                    }

                    if ("".equals(edtPwd.getText().toString().trim())) {
                        SuningToaster.showMessage(context, R.string.logserver_email_pwd);
                        return;
                    }
                    account = new MailAccount();
                    String email = edtAddr.getText().toString().trim();
                    if (!PriceFormatter.isEmail(email)) {
                        SuningToaster.showMessage(context, R.string.logserver_error_email);
                        return;
                    }
                    account.recipient = email;
                    account.sender = email;
                    account.host = "smtp." + email.substring(email.indexOf("@") + 1);
                    account.username = email.substring(0, email.indexOf("@"));
                    // The password is taken untrimmed, so leading or trailing spaces are kept;
                    // only the emptiness check ignores them.
                    account.password = edtPwd.getText().toString();
                } else {
                    // Reached when the radio group is neither VISIBLE nor GONE, for example
                    // INVISIBLE; sendMail then gets null, the exception is caught in the thread
                    // and the Handler receives 0.
                    account = null;
                }
                // For a preset the fields are written into the shared entry of MailSender.accounts
                // and stay there until the next send.
                if (account != null) {
                    account.subject = subject;
                    account.content = content;
                    account.attachmentPath = attachmentPath;
                }
                // Sent from the UI thread before the worker starts, so it is queued ahead of the 1
                // or 0.
                handler.sendEmptyMessage(-1);
                new Thread() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18465, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        boolean result = false;
                        // Any exception, including one from a null account or attachment path, is
                        // logged and counted as failure, so the Handler still receives 0.
                        try {
                            result = new MailSender().sendMail(account);
                        } catch (Exception e) {
                            SuningLog.e(this, e);
                        }
                        if (result) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }.start();
                // Closes without waiting; the outcome is reported only through the Handler.
                dismiss();
            }
        });
        setContentView(contentView);

        // The window can be absent; when present the dialog is centered with a height that wraps
        // its content.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Tapping outside cancels like the left button, with no message sent.
        setCanceledOnTouchOutside(true);
    }
}
