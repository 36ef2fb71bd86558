/*
 * Stand-in for the NG services that send ovclient events and job runs (the tenant management service's tenant
 * events, the scheduler's job executions): sends one message, whose body is the JSON given, to a queue or topic of
 * the broker at the system property jms.transportURI (default this machine).
 *   localservers.Send queue|topic <name> <JSON body>
 */
package localservers;

import java.util.Properties;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;

public class Send {

	public static void main(String[] args) throws Exception {
		Properties jmsProperties = new Properties();
		jmsProperties.setProperty("transportURI", System.getProperty("jms.transportURI", "tcp://127.0.0.1:61616"));
		DestinationType type = "topic".equals(args[0]) ? DestinationType.Topic : DestinationType.Queue;
		NGMessage message = new NGMessage();
		message.setJsonBody(args[2]);
		JmsSenderProvider senders = new JmsSenderProvider();
		senders.buildSyncSender(jmsProperties, new DestinationInfo(args[1], type), null).send(message);
		senders.destroy();
		System.out.println("sent to " + args[0] + " " + args[1] + ": " + args[2]);
	}
}
