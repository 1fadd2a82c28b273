/*
 * Sends one mail over a raw SMTP conversation. send opens a plain or SSL socket, walks a fixed
 * command sequence through command and expect, then writes a MIME multipart body with base64 text
 * and attachments. The in and out fields hold the streams of the socket opened by the current send
 * and are replaced on each call.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.mail;

import android.util.Base64;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A small SMTP client: logs in to the account's server (AUTH LOGIN) and sends one mail with its
 * files attached.
 */
public class MailClient {
    private static final String TAG = "MailClient";
    /**
     * Contains underscores, which standard base64 output never does, so the boundary cannot appear
     * inside an encoded part.
     */
    private static final String BOUNDARY = "==logserver_mail_part==";

    private final String host;
    private final String sender;
    private final String username;
    private final String password;

    private BufferedReader in;
    private OutputStream out;

    private MailClient(String host, String sender, String username, String password) {
        this.host = host;
        this.sender = sender;
        this.username = username;
        this.password = password;
    }

    public static MailClient create(String host, String sender, String username, String password) {
        return new MailClient(host, sender, username, password);
    }

    /**
     * Sends the mail; true when the server accepted it.
     *
     * @param ssl  connect with SSL (port 465) instead of plain SMTP (port 25)
     * @param html the content is HTML rather than plain text
     */
    public boolean send(String recipient, String subject, String content, File[] attachments, boolean ssl, boolean html) {
        Socket socket = null;
        try {
            socket = ssl ? SSLSocketFactory.getDefault().createSocket(host, 465) : new Socket(host, 25);
            // A 30-second read timeout keeps expect from waiting forever on a silent server.
            socket.setSoTimeout(30000);
            if (ssl) {
                SSLSession session = ((SSLSocket) socket).getSession();
                // The SSL handshake alone does not check that the certificate names this host, so
                // the default HTTPS verifier checks it before any credentials are sent.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
                    throw new IOException("certificate does not match " + host);
                }
            }
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = socket.getOutputStream();
            // The server greets first with 220. After that, EHLO, the base64 user name (334), the
            // password (235), sender, recipient and DATA must each get their exact code, or send
            // returns false.
            expect(220);
            command("EHLO localhost", 250);
            command("AUTH LOGIN", 334);
            command(base64(username.getBytes(StandardCharsets.UTF_8)), 334);
            command(base64(password.getBytes(StandardCharsets.UTF_8)), 235);
            command("MAIL FROM:<" + sender + ">", 250);
            command("RCPT TO:<" + recipient + ">", 250);
            command("DATA", 354);
            StringBuilder mail = new StringBuilder();
            mail.append("From: <").append(sender).append(">\r\n");
            mail.append("To: <").append(recipient).append(">\r\n");
            // The subject is sent as UTF-8 base64 in encoded-word form, so any characters survive
            // the header line.
            mail.append("Subject: =?UTF-8?B?").append(base64(subject.getBytes(StandardCharsets.UTF_8))).append("?=\r\n");
            mail.append("MIME-Version: 1.0\r\n");
            mail.append("Content-Type: multipart/mixed; boundary=\"").append(BOUNDARY).append("\"\r\n\r\n");
            mail.append("--").append(BOUNDARY).append("\r\n");
            mail.append("Content-Type: ").append(html ? "text/html" : "text/plain").append("; charset=UTF-8\r\n");
            mail.append("Content-Transfer-Encoding: base64\r\n\r\n");
            mail.append(base64(content.getBytes(StandardCharsets.UTF_8))).append("\r\n");
            if (attachments != null) {
                for (File file : attachments) {
                    mail.append("--").append(BOUNDARY).append("\r\n");
                    mail.append("Content-Type: application/octet-stream; name=\"").append(file.getName()).append("\"\r\n");
                    mail.append("Content-Disposition: attachment; filename=\"").append(file.getName()).append("\"\r\n");
                    mail.append("Content-Transfer-Encoding: base64\r\n\r\n");
                    mail.append(base64(readAll(file))).append("\r\n");
                }
            }
            // A line holding only a dot follows the closing boundary and ends DATA; each base64
            // part is one line that cannot start with a dot.
            mail.append("--").append(BOUNDARY).append("--\r\n.\r\n");
            out.write(mail.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            // This 250 accepts the whole mail; QUIT must still answer 221 for send to report true.
            expect(250);
            command("QUIT", 221);
            return true;
        } catch (IOException e) {
            SuningLog.e(TAG, "send failed: " + e);
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e.getMessage());
                }
            }
        }
    }

    private void command(String line, int code) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        expect(code);
    }

    /** Reads one reply (all its lines) and checks its code. */
    private void expect(int code) throws IOException {
        String line;
        // Every line of a multi-line reply except the last has '-' after the code (for example
        // 250-SIZE, then 250 OK). Reading continues to the first line without it, and only that
        // line's code is checked.
        do {
            line = in.readLine();
            // A closed stream, or a line too short to hold a code, counts as no reply.
            if (line == null || line.length() < 3) {
                throw new IOException("no reply from " + host);
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (Integer.parseInt(line.substring(0, 3)) != code) {
            throw new IOException("unexpected reply: " + line);
        }
    }

    private static String base64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream input = new FileInputStream(file);
        try {
            // The whole file is read into memory; the loop repeats because one read may return
            // fewer bytes than asked, and it stops at end of stream.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = input.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } finally {
            input.close();
        }
    }
}
