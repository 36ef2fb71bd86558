/* Stand-in for the OmniVista server client API (in-process, no OV server): ClientPropertyAdapter. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.ethoam.shared.SAAServiceStandIn;
import com.alcatel.ov1.locator.shared.LocatorPurgeServiceStandIn;
import com.alcatel.ov1.locator.shared.LocatorServiceStandIn;
import com.alcatel.ov1.resourcemanager.shared.ResourceManagerServiceStandIn;
import com.alcatel.ov1.resourcemanager.shared.SwitchFilesProfileCollection;
import com.alcatel.ov1.security.shared.SecurityRemoteOperationsStandIn;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.telnet.shared.TelnetServiceStandIn;
import com.alcatel.ov1.util.shared.XYAbstractCollection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A client's handle on a server "property" (a PML description) for one target: named components that
 * the client sets and applies, and reads back. In this process no PML runs: apply() keeps the applied
 * component values in memory for (property, target), and connect()/update() hand them back. A collection
 * applied onto a stored collection of the same kind is merged into it (its rows added or replaced, its
 * deleted rows removed), as the server would store it. A property with a {@link Service} (the locator's,
 * telnet scripting, SAA, resource manager) is answered by that service instead. Group membership is the one record
 * of SecurityRemoteOperationsStandIn, whichever of the security view's user or group lists is applied.
 */
public class ClientPropertyAdapter {

	private static final Map<String, Map<String, Serializable>> STORE = new HashMap<String, Map<String, Serializable>>();

	/** The server holds its switch file set profiles from the start: none until some are applied. */
	static {
		Map<String, Serializable> profiles = new LinkedHashMap<String, Serializable>();
		profiles.put("switchFilesObjects", new SwitchFilesProfileCollection());
		STORE.put(key("resourcemanager/switchFilesProfile", null), profiles);
	}

	/** What the server does for a property instead of keeping the applied values: it answers in the adapter. */
	public interface Service {
		void apply(ClientPropertyAdapter cpa) throws Exception;
	}

	/** The server's services that compute their answer, by property name. */
	private static final Map<String, Service> SERVICES = new HashMap<String, Service>();

	static {
		SERVICES.put(LocatorServiceStandIn.LOCATOR_SERVICE, LocatorServiceStandIn.instance());
		SERVICES.put(LocatorServiceStandIn.PORT_SERVICE, LocatorServiceStandIn.instance());
		SERVICES.put(LocatorPurgeServiceStandIn.PURGE_SERVICE, LocatorPurgeServiceStandIn.instance());
		SERVICES.put(TelnetServiceStandIn.SCRIPTING_FILE, TelnetServiceStandIn.instance());
		SERVICES.put(TelnetServiceStandIn.SENDING_SCRIPTING_FILES, TelnetServiceStandIn.instance());
		SERVICES.put(TelnetServiceStandIn.SCRIPTING_LOG_FILE, TelnetServiceStandIn.instance());
		SERVICES.put(SAAServiceStandIn.SAA_CONFIG, SAAServiceStandIn.instance());
		SERVICES.put(ResourceManagerServiceStandIn.SNAPSHOT, ResourceManagerServiceStandIn.instance());
		SERVICES.put(ResourceManagerServiceStandIn.FILE_DETAILS_LIST, ResourceManagerServiceStandIn.instance());
		SERVICES.put(ResourceManagerServiceStandIn.SNAPSHOT_RESTORE_LIST, ResourceManagerServiceStandIn.instance());
		SERVICES.put(VmCountServiceStandIn.GET_VM_COUNT, VmCountServiceStandIn.instance());
	}

	private final User user;
	private final String propertyName;
	private final TargetDescriptor target;
	private final Map<String, ComponentDescriptor> components = new LinkedHashMap<String, ComponentDescriptor>();
	private boolean connected;

	public ClientPropertyAdapter(User user, String propertyName, TargetDescriptor target) {
		this.user = user;
		this.propertyName = propertyName;
		this.target = target;
	}

	/**
	 * With exclusive access to the property for the target asked for. Every adapter of this process
	 * works on the in-memory store under its lock, so each one is exclusive already.
	 */
	public ClientPropertyAdapter(User user, String propertyName, TargetDescriptor target, boolean exclusive) {
		this(user, propertyName, target);
	}

	/** The value last applied to a component of a property for a target, or null. */
	public static Serializable getStoredValue(String propertyName, TargetDescriptor target, String component) {
		synchronized (STORE) {
			Map<String, Serializable> values = STORE.get(key(propertyName, target));
			return values == null ? null : values.get(component);
		}
	}

	/**
	 * A DefaultTargetDescriptor names the server itself (its key only tells the client's adapters apart): the
	 * server keeps one value per property for it, whatever the key.
	 */
	private static String key(String propertyName, TargetDescriptor target) {
		boolean server = target == null || target instanceof DefaultTargetDescriptor;
		return propertyName + "|" + (server ? "" : target.toString());
	}

	public String getPropertyName() {
		return propertyName;
	}

	public User getUser() {
		return user;
	}

	public TargetDescriptor getTarget() {
		return target;
	}

	public void connect() throws Exception {
		connect(DefaultClientPropertyErrorStrategy.PROPAGATE);
	}

	/** Attaches to the property and loads the values stored for it. */
	public void connect(DefaultClientPropertyErrorStrategy strategy) throws Exception {
		synchronized (STORE) {
			Map<String, Serializable> values = STORE.get(key(propertyName, target));
			if (values != null) {
				for (Map.Entry<String, Serializable> e : values.entrySet()) {
					ComponentDescriptor c = getComponent(e.getKey());
					c.copyData(new ComponentChangeInfo(e.getKey(), e.getValue(), null));
					c.setChanged(false);
				}
			}
		}
		connected = true;
	}

	/** The named component (created empty the first time it is asked for). */
	public synchronized ComponentDescriptor getComponent(String name) {
		ComponentDescriptor c = components.get(name);
		if (c == null) {
			c = new ComponentDescriptor(name);
			components.put(name, c);
		}
		return c;
	}

	public synchronized ComponentContainer getAllComponents() {
		ComponentContainer all = new ComponentContainer();
		all.addAll(components.values());
		return all;
	}

	public void apply() throws Exception {
		apply(DefaultClientPropertyErrorStrategy.PROPAGATE);
	}

	/** Stores the changed component values for (property, target), or has the property's service answer. */
	public void apply(DefaultClientPropertyErrorStrategy strategy) throws Exception {
		Exception first = null;
		Service service = SERVICES.get(propertyName);
		if (service != null) {
			service.apply(this);
			for (ComponentDescriptor c : getAllComponents()) {
				first = first == null ? c.getException() : first;
				c.setChanged(false);
			}
		} else synchronized (STORE) {
			String k = key(propertyName, target);
			Map<String, Serializable> values = STORE.get(k);
			if (values == null) {
				values = new LinkedHashMap<String, Serializable>();
				STORE.put(k, values);
			}
			synchronized (this) {
				for (ComponentDescriptor c : components.values()) {
					if (first == null) {
						first = c.getException();
					}
					if (!c.isChanged()) {
						continue;
					}
					Serializable stored = values.get(c.getName());
					Serializable v = c.getValue();
					if (v instanceof XYAbstractCollection && stored != null && stored.getClass() == v.getClass()) {
						((XYAbstractCollection) stored).update((XYAbstractCollection) v);
					} else if (v == null) {
						values.remove(c.getName());
					} else {
						values.put(c.getName(), v);
					}
					if (v instanceof XYAbstractCollection) { // the security view's users and groups share one membership
						SecurityRemoteOperationsStandIn.applied((XYAbstractCollection) v);
					}
					c.setChanged(false);
				}
			}
		}
		if (first != null && strategy != null && strategy.isPropagate()) {
			throw first;
		}
	}

	/** The current stored value of every component of (property, target). */
	public ComponentChanges update(DefaultClientPropertyErrorStrategy strategy) throws Exception {
		ComponentChanges changes = new ComponentChanges();
		synchronized (STORE) {
			Map<String, Serializable> values = STORE.get(key(propertyName, target));
			if (values != null) {
				for (Map.Entry<String, Serializable> e : values.entrySet()) {
					changes.addChange(new ComponentChangeInfo(e.getKey(), e.getValue(), null));
				}
			}
		}
		return changes;
	}

	public void dispose() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
