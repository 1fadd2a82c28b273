package com.mivaro.mobile.snsm.host.settings.logserver.mail;

/**
 * One mailbox that MailSender sends from and to, and the mail to send (subject, text, attached
 * file).
 */
public class MailAccount {
    public String recipient;
    public String sender;
    public String host;
    public String username;
    public String password;
    public String subject;
    public String content;
    public String attachmentPath;
}
