/* Stand-in for the OmniVista server client API (in-process, no OV server): ServiceFactory. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.eventservice.shared.IEventServiceStandIn;
import com.alcatel.ov1.license.shared.ILicenseManager;
import com.alcatel.ov1.license.shared.ILicenseManagerStandIn;
import com.alcatel.ov1.preferences.shared.PreferenceOperations;
import com.alcatel.ov1.preferences.shared.PreferenceOperationsStandIn;
import com.alcatel.ov1.reversedns.shared.ReverseDnsOperations;
import com.alcatel.ov1.reversedns.shared.ReverseDnsOperationsStandIn;
import com.alcatel.ov1.security.shared.SecurityRemoteOperations;
import com.alcatel.ov1.security.shared.SecurityRemoteOperationsStandIn;
import com.alcatel.ov1.traps.shared.TrapService;
import com.alcatel.ov1.traps.shared.TrapServiceStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The client's way to the server's services. Here every service is an in-memory object of this process,
 * made once and handed out by the getters.
 */
public class ServiceFactory extends AbstractServiceFactory {

	private static ServiceFactory instance;
	private static volatile boolean loggedOut;

	private final IEventServiceStandIn eventService = new IEventServiceStandIn();
	private final PreferenceOperations preferenceOperations = new PreferenceOperationsStandIn();
	private final LoginOperationsStandIn loginOperations = new LoginOperationsStandIn();
	private final DiscoveryOperations discoveryOperations = new DiscoveryOperationsStandIn(eventService);
	private final SecurityRemoteOperations securityRemoteOperations = new SecurityRemoteOperationsStandIn();
	private final AuditOperations auditOperations = new AuditOperationsStandIn();
	private final IOvPolSvcAbstractSvc policyOperations = new IOvPolSvcAbstractSvcStandIn();
	private final NDAgentOperations ndAgentOperations = new NDAgentOperationsStandIn();
	private final ReverseDnsOperations reverseDnsOperations = new ReverseDnsOperationsStandIn();
	private final TrapService trapService = new TrapServiceStandIn();
	private final ILicenseManager licenseManager = new ILicenseManagerStandIn();
	private final Map<String, Serializable> persistentValues = new HashMap<String, Serializable>();

	public static synchronized ServiceFactory instance() {
		if (instance == null) {
			instance = new ServiceFactory();
		}
		return instance;
	}

	/** The factory of server number index; this process has one server, number 0. */
	public static ServiceFactory specificInstance(int index) {
		if (index != 0) {
			throw new IllegalArgumentException("No server number " + index);
		}
		return instance();
	}

	/** False once a login session has been logged out: the client must be restarted to log in again. */
	public static boolean canReconnect() {
		return !loggedOut;
	}

	static void loggedOut() {
		loggedOut = true;
	}

	public IEventService getEventService() {
		return eventService;
	}

	public PreferenceOperations getPreferenceOperations() {
		return preferenceOperations;
	}

	public LoginOperations getLoginOperations() {
		return loginOperations;
	}

	public LoginSession getLoginSession() {
		return loginOperations.getLoginSession();
	}

	public LoginSessionId getLoginSessionId() {
		LoginSession session = loginOperations.getLoginSession();
		return session == null ? null : session.getLoginSessionId();
	}

	public DiscoveryOperations getDiscoveryOperations() {
		return discoveryOperations;
	}

	public SecurityRemoteOperations getSecurityRemoteOperations() {
		return securityRemoteOperations;
	}

	public AuditOperations getAuditOperations() {
		return auditOperations;
	}

	public IOvPolSvcAbstractSvc getPolicyOperations() {
		return policyOperations;
	}

	public NDAgentOperations getNDAgentOperations() {
		return ndAgentOperations;
	}

	public ReverseDnsOperations getReverseDnsOperations() {
		return reverseDnsOperations;
	}

	public TrapService getTrapService() {
		return trapService;
	}

	public ILicenseManager getLicenseRemoteOperations() {
		return licenseManager;
	}

	@Override
	public synchronized Object getPersistentServiceValue(String serviceName, String valueName) {
		String key = serviceName + "/" + valueName;
		if (!persistentValues.containsKey(key)) {
			persistentValues.put(key, installedValue(key));
		}
		return persistentValues.get(key);
	}

	/**
	 * A value the OV install configures in properties.conf of its install root (key "service/value"); a list of
	 * numbers separated by commas is a long[]. Null when not configured.
	 */
	private static Serializable installedValue(String key) {
		Properties conf = new Properties();
		File file = new File(System.getProperty("install.root", "."), "properties.conf");
		try (InputStream in = new FileInputStream(file)) {
			conf.load(in);
		} catch (IOException e) {
			return null;
		}
		String value = conf.getProperty(key);
		if (value == null || !value.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*")) {
			return value;
		}
		String[] parts = value.split(",");
		long[] numbers = new long[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Long.parseLong(parts[i].trim());
		}
		return numbers;
	}

	@Override
	public synchronized void setPersistentServiceValue(String serviceName, String valueName, Serializable value) {
		persistentValues.put(serviceName + "/" + valueName, value);
	}
}
