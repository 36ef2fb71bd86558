/*
 * Stand-in launcher for the servers ovclient talks to on this machine: the JMS broker (ActiveMQ's broker class,
 * from Maven Central), MongoDB (no Debian package: the served mongo-java-server, in memory) and, on the broker, the
 * NG scheduler service stand-in (SchedulerServiceStandIn), the NG poller service stand-in (PollerServiceStandIn)
 * and the NG HAM service stand-in (HamServiceStandIn, set up from the HAM services in ham-services.json of the working
 * directory, or the file named by the system property ham.services; without one it answers FAIL).
 * Also the NG WMA service stand-in (WmaServiceStandIn, with HAM's locator queries), answering from the file wma.file names.
 * Addresses come from the system properties jms.transportURI and mongo.host/mongo.port (defaults: this machine).
 * The SMTP server (SubEthaSMTP, Maven Central) listens on smtp.host:smtp.port (default 127.0.0.1:25); MailDrop keeps
 * the mails it receives in smtp.mailDir (default target/mail).
 * The NG data pond stand-in (DataPondStandIn) serves at datapond.serverUrl with datapond.username/password, read as
 * ovclient reads them (ovclient.properties of the working directory, overridden by system properties).
 */
package localservers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

import org.apache.activemq.broker.BrokerService;
import org.subethamail.smtp.server.SMTPServer;

import com.lorrero.ov.ngnms.datapond.standin.DataPondStandIn;
import com.lorrero.ov.ngnms.ham.standin.HamServiceStandIn;
import com.lorrero.ov.ngnms.poller.standin.PollerServiceStandIn;
import com.lorrero.ov.ngnms.schedulerservice.standin.SchedulerServiceStandIn;
import com.lorrero.ov.ngnms.wma.standin.WmaServiceStandIn;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class LocalServers {

	public static void main(String[] args) throws Exception {
		BrokerService broker = new BrokerService();
		// Messages are lost when the broker stops, unlike ActiveMQ's default, which persists them.
		broker.setPersistent(false);
		broker.setUseJmx(false);
		String transportURI = System.getProperty("jms.transportURI", "tcp://127.0.0.1:61616");
		broker.addConnector(transportURI);
		broker.start();
		SchedulerServiceStandIn.start(transportURI);
		PollerServiceStandIn.start(transportURI);
		HamServiceStandIn.start(transportURI);
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream("ovclient.properties")) {
			settings.load(in);
		}
		settings.putAll(System.getProperties());
		DataPondStandIn.start(settings.getProperty("datapond.serverUrl", "http://127.0.0.1:8080/datapond"),
				settings.getProperty("datapond.username", "ovclient"), settings.getProperty("datapond.password", "CHANGE_ME"));
		WmaServiceStandIn.start(transportURI);
		// Data is lost when this process ends, unlike a MongoDB server, which keeps it on disk.
		MongoServer mongo = new MongoServer(new MemoryBackend());
		mongo.bind(new InetSocketAddress(System.getProperty("mongo.host", "127.0.0.1"),
				Integer.getInteger("mongo.port", 27017)));
		SMTPServer smtp = SMTPServer.port(Integer.getInteger("smtp.port", 25))
				.bindAddress(InetAddress.getByName(System.getProperty("smtp.host", "127.0.0.1")))
				.simpleMessageListener(new MailDrop(new File(System.getProperty("smtp.mailDir", "target/mail")))).build();
		smtp.start();
		System.out.println("SMTP server started on port " + smtp.getPort() + ", mails kept in " + System.getProperty("smtp.mailDir", "target/mail"));
		System.out.println("local servers started: broker " + broker.getTransportConnectors().get(0).getConnectUri()
				+ ", mongo " + mongo.getLocalAddress() + ", scheduler and HAM service stand-ins, data pond stand-in");
		broker.waitUntilStopped();
	}
}
