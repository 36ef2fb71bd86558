package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.alcatel.ov1.preferences.shared.PreferenceOperations;
import com.alcatel.ov1.services.client.SendEmailClient;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.services.ovclient.email.EmailResponseObject;

/**
 * Email: an NG service asks ovclient on its email queue to send a mail; ovclient completes the sender with the OV
 * server's mail domain and hands the mail to the OV mail API (the stand-in records it). Empty fields are refused.
 */
public class TrapsEmailJobTest {

	private static final String QUEUE = "OVEmailServiceQueue";
	private static final String MAIL_HOST = "127.0.0.25";

	@Test
	public void sendsMailToEachRecipientAndRefusesEmptyFields() throws Exception {
		OVClientTestSupport.start();
		PreferenceOperations ovPrefs = ServiceFactory.instance().getPreferenceOperations();
		ovPrefs.writeSystemPreference("PrefMailServer", MAIL_HOST);
		ovPrefs.writeSystemPreference("PrefMailDomainName", "example.org");

		EmailResponseObject sent;
		// ovclient checks that the mail server answers on port 25 before sending
		ServerSocket smtpPort = new ServerSocket(25, 5, InetAddress.getByName(MAIL_HOST));
		try {
			sent = (EmailResponseObject) OVClientTestSupport.request(QUEUE,
					mail("alerts", "ops@a.com; noc@b.com", "Link down", "port 1/1 is down"));
		} finally {
			smtpPort.close();
		}
		assertEquals("The email was sent successfully", sent.getOvResponseObject());
		assertEquals(0, sent.getStatus());
		List<SendEmailClient.Mail> mails = SendEmailClient.sent();
		SendEmailClient.Mail mail = mails.get(mails.size() - 1);
		assertEquals(MAIL_HOST + " alerts@example.org " + Arrays.asList("ops@a.com", "noc@b.com") + " Link down",
				mail.getServer() + " " + mail.getFrom() + " " + mail.getTo() + " " + mail.getSubject());

		EmailResponseObject refused = (EmailResponseObject) OVClientTestSupport.request(QUEUE,
				mail("alerts", "", "", "no recipient, no subject"));
		assertEquals(1, refused.getStatus());
		assertEquals("The required field: emailto,subjectcan't not empty", refused.getOvResponseObject());
		assertEquals(mails.size(), SendEmailClient.sent().size());
	}

	/** The body of a "sendingemail" request as NG services send it. */
	private static Map<String, Object> mail(String from, String to, String subject, String body) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", "sendingemail");
		m.put("emailFrom", from);
		m.put("emailTo", to);
		m.put("emailSubject", subject);
		m.put("emailBody", body);
		return m;
	}
}
