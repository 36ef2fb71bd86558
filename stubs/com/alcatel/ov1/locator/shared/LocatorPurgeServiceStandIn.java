/* Stand-in for the OmniVista server's locator (in-process, no OV server): the service "locator/LocatorPurgeService". */
package com.alcatel.ov1.locator.shared;

import com.alcatel.ov1.preferences.shared.PreferenceOperations;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ServiceFactory;

import java.util.concurrent.TimeUnit;

/**
 * The locator's history retention: the history is the entries the locator stand-in learned (LocatorServiceStandIn),
 * as far as they are retained. The retention it is given (the system preferences LocatorDataRetentionPolicyActive and
 * LocatorDataRetentionPolicyTime, in days) keeps the entries of the last days only; a purge drops all that was learned
 * so far from the locator stand-in. Commands (component ReqCommand, ILocatorPurgeProperty), answer in component
 * Result: the number of days the retained entries span (from the oldest time stamp to now), the number of retained
 * entries, or the purge (null).
 */
public final class LocatorPurgeServiceStandIn implements ClientPropertyAdapter.Service {

	public static final String PURGE_SERVICE = "locator/LocatorPurgeService";

	private static final LocatorPurgeServiceStandIn INSTANCE = new LocatorPurgeServiceStandIn();

	private LocatorPurgeServiceStandIn() {
	}

	public static LocatorPurgeServiceStandIn instance() {
		return INSTANCE;
	}

	@Override
	public synchronized void apply(ClientPropertyAdapter cpa) throws Exception {
		Object command = cpa.getComponent("ReqCommand").getValue();
		long now = System.currentTimeMillis();
		if (ILocatorPurgeProperty.SV_CMD_PURGE_TABLES.equals(command)) {
			LocatorServiceStandIn.instance().purge();
			cpa.getComponent("Result").setValue(null);
			return;
		}
		long from = retainedSince(now);
		int rows = 0;
		long oldest = now;
		for (long time : LocatorServiceStandIn.instance().entryTimes()) {
			if (from == 0 || time >= from) {
				rows++;
				oldest = time > 0 ? Math.min(oldest, time) : oldest;
			}
		}
		if (ILocatorPurgeProperty.SV_CMD_GET_DAY_COUNT.equals(command)) {
			long days = (now - oldest + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1);
			cpa.getComponent("Result").setValue(Integer.valueOf((int) days));
		} else if (ILocatorPurgeProperty.SV_CMD_GET_ROW_COUNT.equals(command)) {
			cpa.getComponent("Result").setValue(Integer.valueOf(rows));
		} else {
			throw new IllegalArgumentException("Unknown locator purge command " + command);
		}
	}

	/** The start of the retention period given (ms), 0 when no retention policy is active. */
	private static long retainedSince(long now) throws Exception {
		PreferenceOperations prefs = ServiceFactory.instance().getPreferenceOperations();
		Object active = prefs.readSystemPreference("LocatorDataRetentionPolicyActive");
		Object days = prefs.readSystemPreference("LocatorDataRetentionPolicyTime");
		if (!Boolean.TRUE.equals(active) || days == null) {
			return 0;
		}
		return now - TimeUnit.DAYS.toMillis(((Integer) days).longValue());
	}
}
