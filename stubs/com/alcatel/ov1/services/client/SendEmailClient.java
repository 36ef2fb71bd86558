/* Stand-in for the OmniVista server client API (in-process, no OV server): SendEmailClient. */
package com.alcatel.ov1.services.client;

import com.alcatel.ov1.security.shared.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a plain-text mail over SMTP: to the given server (port 25 unless given), with AUTH LOGIN
 * when authentication is "true", over SSL when encryption is "SSL" and upgraded with STARTTLS when
 * it is "TLS". Recipients are separated by ',' or ';'.
 */
public class SendEmailClient {

	public void send(User user, String server, String from, String to, String subject, String body) throws IOException {
		send(user, server, from, to, subject, body, "false", null, null, null, "");
	}

	public void send(User user, String server, String from, String to, String subject, String body, String auth,
			String userName, String password, String encryption, String port) throws IOException {
		boolean ssl = "SSL".equalsIgnoreCase(encryption);
		int p = port == null || port.trim().isEmpty() ? (ssl ? 465 : 25) : Integer.parseInt(port.trim());
		Socket socket = ssl ? SSLSocketFactory.getDefault().createSocket(server, p) : new Socket(server, p);
		try {
			Session s = new Session(socket);
			s.expect(220);
			s.command("EHLO localhost", 250);
			if ("TLS".equalsIgnoreCase(encryption)) {
				s.command("STARTTLS", 220);
				SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, server, p, true);
				tls.startHandshake();
				s = new Session(tls);
				s.command("EHLO localhost", 250);
			}
			if ("true".equalsIgnoreCase(auth)) {
				s.command("AUTH LOGIN", 334);
				s.command(b64(userName), 334);
				s.command(b64(password), 235);
			}
			s.command("MAIL FROM:<" + from + ">", 250);
			for (String rcpt : to.split("[,;]")) {
				if (!rcpt.trim().isEmpty()) {
					s.command("RCPT TO:<" + rcpt.trim() + ">", 250);
				}
			}
			s.command("DATA", 354);
			StringBuilder msg = new StringBuilder();
			msg.append("From: ").append(from).append("\r\nTo: ").append(to).append("\r\nSubject: ").append(subject)
					.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
			for (String line : (body == null ? "" : body).split("\r?\n")) {
				msg.append(line.startsWith(".") ? "." : "").append(line).append("\r\n");
			}
			msg.append(".");
			s.command(msg.toString(), 250);
			s.command("QUIT", 221);
		} finally {
			socket.close();
		}
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
	}

	private static final class Session {
		private final BufferedReader in;
		private final OutputStream out;

		Session(Socket socket) throws IOException {
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = socket.getOutputStream();
		}

		void command(String line, int expected) throws IOException {
			out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			expect(expected);
		}

		void expect(int expected) throws IOException {
			String line;
			do {
				line = in.readLine();
				if (line == null) {
					throw new IOException("SMTP server closed the connection");
				}
			} while (line.length() > 3 && line.charAt(3) == '-');
			if (!line.startsWith(String.valueOf(expected))) {
				throw new IOException("SMTP server answered: " + line);
			}
		}
	}
}
