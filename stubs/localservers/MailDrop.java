/*
 * Stand-in for a mailbox on this machine: what the local SMTP server (SubEthaSMTP, started by LocalServers) receives
 * is kept in a folder, one file a mail and recipient (the raw message: headers, then the body).
 */
package localservers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.subethamail.smtp.helper.SimpleMessageListener;

public class MailDrop implements SimpleMessageListener {

	private final File dir;
	private final AtomicInteger count = new AtomicInteger();

	public MailDrop(File dir) {
		this.dir = dir;
	}

	@Override
	public boolean accept(String from, String recipient) {
		return true;
	}

	/** Writes the mail to <dir>/<n>-<recipient>.eml and says so on the standard output. */
	@Override
	public void deliver(String from, String recipient, InputStream data) throws IOException {
		dir.mkdirs();
		File file = new File(dir, count.incrementAndGet() + "-" + recipient.replaceAll("[^\\w.@-]", "_") + ".eml");
		Files.copy(data, file.toPath());
		System.out.println("mail received: " + from + " -> " + recipient + " (" + file + ")");
	}
}
