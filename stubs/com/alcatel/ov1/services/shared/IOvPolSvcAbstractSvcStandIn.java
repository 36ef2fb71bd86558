/* Stand-in for the OmniVista server client API (in-process, no OV server): IOvPolSvcAbstractSvcStandIn. */
package com.alcatel.ov1.services.shared;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Policy objects kept in memory (an object replaces an equal one). Loading devices with policies
 * only records the addresses asked for: no device is reached from this process.
 */
public class IOvPolSvcAbstractSvcStandIn implements IOvPolSvcAbstractSvc {

	private final List<IOvPolSvcObj> objects = new ArrayList<IOvPolSvcObj>();
	private final Set<String> devicesToLoad = new LinkedHashSet<String>();

	@Override
	public synchronized IOvPolSvcStatus create(IOvPolSvcObj[] objs) {
		for (IOvPolSvcObj o : objs) {
			if (objects.contains(o)) {
				return new IOvPolSvcStatusStandIn(false, o + " already exists");
			}
		}
		for (IOvPolSvcObj o : objs) {
			objects.add(o);
		}
		return new IOvPolSvcStatusStandIn();
	}

	@Override
	public IOvPolSvcStatus modify(IOvPolSvcObj object) {
		return modify(new IOvPolSvcObj[] { object });
	}

	@Override
	public synchronized IOvPolSvcStatus modify(IOvPolSvcObj[] objs) {
		for (IOvPolSvcObj o : objs) {
			objects.remove(o);
			objects.add(o);
		}
		return new IOvPolSvcStatusStandIn();
	}

	@Override
	public synchronized IOvPolSvcObj[] readAll(String className) throws ClassNotFoundException {
		Class<?> type = Class.forName(className);
		List<IOvPolSvcObj> found = new ArrayList<IOvPolSvcObj>();
		for (IOvPolSvcObj o : objects) {
			if (type.isInstance(o)) {
				found.add(o);
			}
		}
		IOvPolSvcObj[] result = (IOvPolSvcObj[]) Array.newInstance(type, found.size());
		return found.toArray(result);
	}

	@Override
	public synchronized IOvPolSvcStatus loadDevicesWithPolicies(String[] ipAddresses) {
		for (String ip : ipAddresses) {
			devicesToLoad.add(ip);
		}
		return new IOvPolSvcStatusStandIn();
	}

	public synchronized Set<String> getDevicesToLoad() {
		return new LinkedHashSet<String>(devicesToLoad);
	}
}
