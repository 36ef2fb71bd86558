/*
 * Stand-in for the NG services that send ovclient its requests (user management, locator, discovery lite, WMA, ...):
 * reads lines "queue<TAB>request class<TAB>JSON body" on standard input ('#' lines skipped), sends each to the
 * queue of the broker at the system property jms.transportURI (default this machine) as an NG service does (the
 * request as the body of an NGMessage, the answer on a reply queue) and prints the answer's class and JSON, or that
 * none came within the system property wait (ms, default 20000).
 *   localservers.Request < requests.tsv
 */
package localservers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;

public class Request {

	public static void main(String[] args) throws Exception {
		Properties jmsProperties = new Properties();
		jmsProperties.setProperty("transportURI", System.getProperty("jms.transportURI", "tcp://127.0.0.1:61616"));
		long wait = Long.getLong("wait", 20000L);
		ObjectIdMapper mapper = new ObjectIdMapper();
		JmsRequesterProvider requesters = new JmsRequesterProvider();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\t", 3);
			String json = fields.length > 2 ? fields[2] : "{}";
			Object body = mapper.readValue(json, Class.forName(fields[1]));
			JmsSendSyncReceive requester = requesters.buildSyncSendSyncReceive(jmsProperties,
					new DestinationInfo(fields[0], DestinationType.Queue), null, wait);
			System.out.println(">> " + fields[0] + " " + fields[1].replaceAll(".*\\.", "") + " " + json);
			try {
				NGMessage answer = requester.request(new NGMessage(body));
				System.out.println("<< " + (answer == null ? "(no answer in " + wait + " ms)"
						: bodyClass(answer) + " " + answer.getJsonBody()));
			} catch (Exception e) {
				System.out.println("<< exception " + e);
			} finally {
				requesters.removeRequester(requester);
			}
		}
		System.exit(0);
	}

	/** The simple name of the answer body's class, as its JSON names it. */
	private static String bodyClass(NGMessage answer) {
		try {
			Object body = answer.getBodyUsingJsonAnnotation(Object.class);
			return body == null ? "null" : body.getClass().getSimpleName();
		} catch (Exception e) {
			return "?";
		}
	}
}
