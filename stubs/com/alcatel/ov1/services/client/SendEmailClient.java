/* Stand-in for the OmniVista server client API (in-process, no OV server): SendEmailClient. */
package com.alcatel.ov1.services.client;

import com.alcatel.ov1.security.shared.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The OV server's mail API. No mail leaves this machine: each mail handed to it is recorded as given (see
 * {@link #sent()}). Recipients are separated by ',' or ';'; a mail without server or recipient is refused.
 */
public class SendEmailClient {

	private static final List<Mail> SENT = new CopyOnWriteArrayList<Mail>();

	public void send(User user, String server, String from, String to, String subject, String body) throws IOException {
		send(user, server, from, to, subject, body, "false", null, null, null, "");
	}

	public void send(User user, String server, String from, String to, String subject, String body, String auth,
			String userName, String password, String encryption, String port) throws IOException {
		if (server == null || server.trim().isEmpty()) {
			throw new IOException("No mail server is set");
		}
		List<String> recipients = new ArrayList<String>();
		for (String rcpt : (to == null ? "" : to).split("[,;]")) {
			if (!rcpt.trim().isEmpty()) {
				recipients.add(rcpt.trim());
			}
		}
		if (recipients.isEmpty()) {
			throw new IOException("No recipient");
		}
		SENT.add(new Mail(server, from, recipients, subject, body, "true".equalsIgnoreCase(auth) ? userName : null,
				encryption, port));
	}

	/** The mails handed to the mail API so far, oldest first. */
	public static List<Mail> sent() {
		return new ArrayList<Mail>(SENT);
	}

	/** A mail as handed to the mail API. */
	public static final class Mail {
		private final String server;
		private final String from;
		private final List<String> to;
		private final String subject;
		private final String body;
		private final String userName;
		private final String encryption;
		private final String port;

		Mail(String server, String from, List<String> to, String subject, String body, String userName,
				String encryption, String port) {
			this.server = server;
			this.from = from;
			this.to = Collections.unmodifiableList(to);
			this.subject = subject;
			this.body = body;
			this.userName = userName;
			this.encryption = encryption;
			this.port = port;
		}

		public String getServer() {
			return server;
		}

		public String getFrom() {
			return from;
		}

		public List<String> getTo() {
			return to;
		}

		public String getSubject() {
			return subject;
		}

		public String getBody() {
			return body;
		}

		/** The SMTP login user, null without authentication. */
		public String getUserName() {
			return userName;
		}

		public String getEncryption() {
			return encryption;
		}

		public String getPort() {
			return port;
		}
	}
}
