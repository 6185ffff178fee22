/*
 * The server and account are fixed at construction, and setParams then supplies the recipients,
 * subject, body and attachment paths. sendEmail builds one multipart message from them and sends
 * it over a single connection. Every failure, from a malformed address to a refused login or an
 * unreadable attachment, is logged and comes back as false rather than as an exception.
 */
package io.dalvonex.alra.utils;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one mail with attachments over SMTP (JavaMail). The account name is the sender address;
 * it logs in only when a password is given and the server offers AUTH.
 */
public class JEmailHelper {

    private static final String TAG = "JEmailHelper";

    private final String mHost;
    private final int mPort;
    private final String mUsername;
    private final String mPassword;

    /**
     * These are empty until setParams replaces them with the caller's lists. A null list passed
     * there makes sendEmail fail and return false.
     */
    private List<String> mTo = new ArrayList<>();
    private List<String> mCc = new ArrayList<>();
    private String mSubject;
    private String mBody;
    private List<String> mAttachmentPaths = new ArrayList<>();

    public JEmailHelper(String host, int port, String username, String password) {
        mHost = host;
        mPort = port;
        mUsername = username;
        mPassword = password;
    }

    public void setParams(List<String> to, List<String> cc, String subject, String body, List<String> attachmentPaths) {
        mTo = to;
        mCc = cc;
        mSubject = subject;
        mBody = body;
        mAttachmentPaths = attachmentPaths;
    }

    /**
     * @param debug whether JavaMail prints the SMTP conversation
     * @return true once the server has accepted the mail
     */
    public boolean sendEmail(boolean debug) {
        try {
            // The handlers for text and multipart parts, which Android's class loaders do not find
            // through the jars' own mailcap files.
            MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
            mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
            mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
            mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed; x-java-fallback-entry=true");
            mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
            // This sets the process-wide default, so each call registers the same entries again.
            CommandMap.setDefaultCommandMap(mc);

            // A null or empty password means no login: mail.smtp.auth is false, and connect gets a
            // null password.
            boolean auth = mPassword != null && !mPassword.isEmpty();
            Properties props = new Properties();
            props.put("mail.smtp.host", mHost);
            props.put("mail.smtp.port", String.valueOf(mPort));
            props.put("mail.smtp.auth", String.valueOf(auth));
            // The values are in milliseconds: 15 s to connect and 60 s for each socket read.
            props.put("mail.smtp.connectiontimeout", "15000");
            props.put("mail.smtp.timeout", "60000");
            Session session = Session.getInstance(props);
            session.setDebug(debug);

            MimeMessage message = new MimeMessage(session);
            if (mUsername == null || mUsername.isEmpty()) {
                // no account: JavaMail's local address (user@host)
                message.setFrom();
            } else {
                message.setFrom(new InternetAddress(mUsername));
            }
            // Each address is parsed by InternetAddress, and a malformed one throws, which makes
            // the whole send return false.
            for (String to : mTo) {
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
            }
            for (String cc : mCc) {
                message.addRecipient(Message.RecipientType.CC, new InternetAddress(cc));
            }
            // The subject is encoded as UTF-8 so that non-ASCII text survives in the header.
            message.setSubject(mSubject, "UTF-8");

            // The text part always comes first and is empty when mBody is null. Each attachment
            // follows as its own part, in list order.
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(mBody == null ? "" : mBody, "UTF-8");
            multipart.addBodyPart(text);
            for (String path : mAttachmentPaths) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(new File(path));
                multipart.addBodyPart(attachment);
            }
            message.setContent(multipart);
            // saveChanges fills in the message headers from its content before it is sent.
            message.saveChanges();

            Transport transport = session.getTransport("smtp");
            // Connect and send share one connection. The finally closes it even when sending
            // throws, and that exception still reaches the outer catch.
            try {
                transport.connect(mHost, mPort, mUsername, auth ? mPassword : null);
                // getAllRecipients gathers the TO and CC addresses added above.
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "sending the mail failed", e);
            return false;
        }
    }
}
