/*
 * Holds two preset mail accounts and sends a mail described by a MailAccount. sendMail unpacks the
 * account's eight fields into sendWithSettings, which creates a MailClient for the host and login
 * and sends the content with one file attached; the boolean result is passed back unchanged.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.mail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MailSender {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once by the static block; ChooseMailDialog reads entries 0 and 1 by position, so the
     * order of the add calls matters. The list is public and mutable.
     */
    public static List<MailAccount> accounts = new ArrayList<MailAccount>();

    static {

        MailAccount qqAccount = new MailAccount();
        qqAccount.recipient = "example_user_a@qq.com";
        qqAccount.sender = "example_user_a@qq.com";
        qqAccount.host = "smtp.qq.com";
        qqAccount.username = "example_user_a";
        qqAccount.password = "QQ_MAIL_PASSWORD_PLACEHOLDER";

        MailAccount sohuAccount = new MailAccount();
        sohuAccount.recipient = "example_user_b@sohu.com";
        sohuAccount.sender = "example_user_b@sohu.com";
        sohuAccount.host = "smtp.sohu.com";
        sohuAccount.username = "example_user_b";
        sohuAccount.password = "SOHU_MAIL_PASSWORD_PLACEHOLDER";

        accounts.add(qqAccount);
        accounts.add(sohuAccount);

    }

    /**
     * account must be non-null; its fields are read directly, so null throws before any mail work
     * starts.
     */
    public boolean sendMail(MailAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 18554, new Class[]{MailAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return sendWithSettings(account.recipient, account.sender, account.host, account.username, account.password, account.subject, account.content, account.attachmentPath);
    }

    private boolean sendWithSettings(String recipient, String sender,
                                     String host, String username, String password, String subject, String content, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recipient, sender, host, username, password, subject, content, fileName}, this, changeQuickRedirect, false, 18556, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The attachment is always a single File built from fileName; new File throws on a null
        // path, so a mail without attachmentPath fails here.
        return MailClient.create(host, sender, username, password)
                .send(recipient, subject, content, new File[]{new File(fileName)}, false, false);
    }

}
