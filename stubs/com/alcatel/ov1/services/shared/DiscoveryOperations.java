/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryOperations. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.eventservice.shared.IXyEventListener;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.eventservice.shared.XyFilter;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.snmp.shared.SnmpMibSet;

import java.rmi.RemoteException;
import java.util.Set;

/** The server's discovery list and discovery/poll operations. */
public interface DiscoveryOperations {

	void addDiscoveryItem(DiscoveryListItem item) throws Exception;

	void removeDiscoveryItem(String ipAddress) throws Exception;

	DiscoveryListItem update(User user, DiscoveryListItem item, int level, String[] updaterNames,
			PollingOptionGroups optionGroups) throws Exception;

	DiscoveryListItem getDiscoveryItem(String ipAddress);

	DiscoveryListItem getCachedDiscoveryItem(String ipAddress);

	DiscoveryListItem getCachedDiscoveryItemByAnyIpAddress(String ipAddress, DiscGetIpAddrType type);

	DiscoveryIterator getCachedDiscoveryItems(DiscoveryListItemFilter filter) throws Exception;

	DiscoveryIterator getDiscoveryItems() throws Exception;

	void reloadDiscoveryListItemCache() throws Exception;

	DiscoveryEventSubscription addDiscoveryEventSubscription(IXyEventListener listener,
			Class<? extends XyEvent> eventType, XyFilter filter) throws Exception;

	void removeDiscoveryEventSubscription(DiscoveryEventSubscription subscription) throws Exception;

	Set<SnmpMibSet> getSnmpMibSets() throws Exception;

	void setSnmpMibSets(Set<SnmpMibSet> mibSets) throws Exception;

	LongRunningOperation pollSwitches(String[] ipAddresses, int level, String[] updaterNames,
			PollingOptionGroups optionGroups, PollSwitchesCallback callback) throws RemoteException;

	LongRunningOperation autoDiscovery(AutoDiscoveryRange[] ranges, AutoDiscoveryRange[] excludedRanges,
			Object[] switchSetups, PollingOptionGroups optionGroups, Object[] optionalDevices,
			DiscoveryProgressCallback progress) throws Exception;
}
