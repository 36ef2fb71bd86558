/* Stand-in for a running OV server, for mains that load ovclientContext.xml themselves: the OV server API stand-in
   (stubs/com/alcatel/ov1) started in this process, as OVClient.main starts it with ovclient.aslocal=true. */
package localservers;

import com.alcatel.ov1.services.shared.Framework;

import java.util.Arrays;

/**
 * Starts the OV server stand-in in this process, then runs the main class given as first argument with the other
 * arguments. The performance harness (measure/performance/test) loads ovclientContext.xml itself and expects the
 * OV server to run already:
 *   bin/ovclient localservers.InProcessOvServer com.lorrero.ov.ngnms.services.ovclient.measure.performance.test.PolicyViewPerformance
 */
public final class InProcessOvServer {

	private InProcessOvServer() {
	}

	public static void main(String[] args) throws Exception {
		Framework.initApplication(Framework.SVCS_ALL);
		Framework.setLocalMode();
		Framework.start();
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
	}
}
