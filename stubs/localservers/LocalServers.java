/*
 * Stand-in launcher for the servers ovclient talks to on this machine: the JMS broker (ActiveMQ's broker class,
 * from Maven Central), MongoDB (no Debian package: the served mongo-java-server, in memory) and, on the broker, the
 * NG scheduler service stand-in (SchedulerServiceStandIn), the NG poller service stand-in (PollerServiceStandIn)
 * and the NG HAM service stand-in (HamServiceStandIn, not set up: it answers FAIL until setUp gives it HAM services).
 * Also the NG WMA service stand-in (WmaServiceStandIn, with HAM's locator queries), answering from the file wma.file names.
 * Addresses come from the system properties jms.transportURI and mongo.host/mongo.port (defaults: this machine).
 */
package localservers;

import java.net.InetSocketAddress;

import org.apache.activemq.broker.BrokerService;

import com.lorrero.ov.ngnms.ham.standin.HamServiceStandIn;
import com.lorrero.ov.ngnms.poller.standin.PollerServiceStandIn;
import com.lorrero.ov.ngnms.schedulerservice.standin.SchedulerServiceStandIn;
import com.lorrero.ov.ngnms.wma.standin.WmaServiceStandIn;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class LocalServers {

	public static void main(String[] args) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		String transportURI = System.getProperty("jms.transportURI", "tcp://127.0.0.1:61616");
		broker.addConnector(transportURI);
		broker.start();
		SchedulerServiceStandIn.start(transportURI);
		PollerServiceStandIn.start(transportURI);
		HamServiceStandIn.start(transportURI);
		WmaServiceStandIn.start(transportURI);
		MongoServer mongo = new MongoServer(new MemoryBackend());
		mongo.bind(new InetSocketAddress(System.getProperty("mongo.host", "127.0.0.1"),
				Integer.getInteger("mongo.port", 27017)));
		System.out.println("local servers started: broker " + broker.getTransportConnectors().get(0).getConnectUri()
				+ ", mongo " + mongo.getLocalAddress() + ", scheduler and HAM service stand-ins");
		broker.waitUntilStopped();
	}
}
