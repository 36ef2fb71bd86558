/* Stand-in for the OmniVista server client API (in-process, no OV server): SendEmailClient. */
package com.alcatel.ov1.services.client;

import com.alcatel.ov1.security.shared.User;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * The OV server's mail API: sends the mail over SMTP (Jakarta Mail) to the server and port given (25 when none),
 * logging in when authentication is asked, over SSL or STARTTLS as the encryption says. Recipients are separated
 * by ',' or ';'. A mail without server or recipient is refused.
 */
public class SendEmailClient {

	public void send(User user, String server, String from, String to, String subject, String body) throws IOException {
		send(user, server, from, to, subject, body, "false", null, null, null, "");
	}

	public void send(User user, String server, String from, String to, String subject, String body, String auth,
			String userName, String password, String encryption, String port) throws IOException {
		if (server == null || server.trim().isEmpty()) {
			throw new IOException("No mail server is set");
		}
		boolean login = "true".equalsIgnoreCase(auth);
		Properties props = new Properties();
		props.put("mail.smtp.host", server);
		props.put("mail.smtp.port", port == null || port.isEmpty() ? "25" : port);
		props.put("mail.smtp.auth", String.valueOf(login));
		if ("SSL".equalsIgnoreCase(encryption)) {
			props.put("mail.smtp.ssl.enable", "true");
		} else if ("TLS".equalsIgnoreCase(encryption)) {
			props.put("mail.smtp.starttls.enable", "true");
			props.put("mail.smtp.starttls.required", "true");
		}
		try {
			MimeMessage mail = new MimeMessage(Session.getInstance(props));
			mail.setFrom(new InternetAddress(from));
			mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to == null ? "" : to.replace(';', ',')));
			mail.setSubject(subject);
			mail.setText(body);
			mail.setSentDate(new Date());
			if (login) {
				Transport.send(mail, userName, password);
			} else {
				Transport.send(mail);
			}
		} catch (MessagingException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
