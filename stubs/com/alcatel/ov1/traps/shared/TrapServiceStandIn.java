/* Stand-in for the OmniVista server client API: TrapServiceStandIn, the trap service in this process; it works on the traps ImplTrapServer keeps. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.traps.server.ImplTrapServer;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class TrapServiceStandIn implements TrapService {

	private final ImplTrapServer server = ImplTrapServer.instance();

	public TrapServiceStandIn() {
	}

	public ImplTrapSubscriber createSubscriber() throws RemoteException {
		return server.createSubscriber();
	}

	public void removeSubscriber(TrapSubscriberId subscriberId) throws RemoteException {
		server.removeSubscriber(subscriberId);
	}

	public void clear() throws RemoteException {
		server.clear(null);
	}

	public void clear(String tenantId) throws RemoteException {
		server.clear(tenantId);
	}

	public void setTrapsAcknowledged(TrapId[] trapIds, boolean acknowledged) throws RemoteException {
		server.setTrapsAcknowledged(trapIds, acknowledged, null);
	}

	public void setTrapsAcknowledged(TrapId[] trapIds, boolean acknowledged, String tenantId) throws RemoteException {
		server.setTrapsAcknowledged(trapIds, acknowledged, tenantId);
	}

	public void setTrapsAcknowledged(Map<TrapId, String> notificationData, boolean acknowledged) throws RemoteException {
		server.setTrapsAcknowledged(notificationData, acknowledged, null);
	}

	public void setTrapsAcknowledged(Map<TrapId, String> notificationData, boolean acknowledged, String tenantId) throws RemoteException {
		server.setTrapsAcknowledged(notificationData, acknowledged, tenantId);
	}

	public void deleteTraps(TrapId[] trapIds) throws RemoteException {
		server.deleteTraps(trapIds, null);
	}

	public void deleteTraps(TrapId[] trapIds, String tenantId) throws RemoteException {
		server.deleteTraps(trapIds, tenantId);
	}

	public void deleteTraps(Map<TrapId, String> notificationData) throws RemoteException {
		server.deleteTraps(notificationData, null);
	}

	public void deleteTraps(Map<TrapId, String> notificationData, String tenantId) throws RemoteException {
		server.deleteTraps(notificationData, tenantId);
	}

	public Serializable getTrapServiceAttribute(String key) throws RemoteException {
		return server.getTrapServiceAttribute(key, null);
	}

	public Serializable getTrapServiceAttribute(String key, String tenantId) throws RemoteException {
		return server.getTrapServiceAttribute(key, tenantId);
	}

	public void setTrapServiceAttribute(String key, Serializable value) throws RemoteException {
		server.setTrapServiceAttribute(key, value, null);
	}

	public void setTrapServiceAttribute(String key, Serializable value, String tenantId) throws RemoteException {
		server.setTrapServiceAttribute(key, value, tenantId);
	}

	public Collection getTrapTemplates() throws RemoteException {
		return server.getTrapTemplates(null);
	}

	public Collection getTrapTemplates(String tenantId) throws RemoteException {
		return server.getTrapTemplates(tenantId);
	}

	public void setTrapTemplates(Collection trapTemplates) throws RemoteException {
		server.setTrapTemplates(trapTemplates, null);
	}

	public void setTrapTemplates(Collection trapTemplates, String tenantId) throws RemoteException {
		server.setTrapTemplates(trapTemplates, tenantId);
	}

	public void pollForTraps(String[] ipAddresses) throws RemoteException {
		server.pollForTraps(ipAddresses, null);
	}

	public void pollForTraps(String[] ipAddresses, String tenantId) throws RemoteException {
		server.pollForTraps(ipAddresses, tenantId);
	}

	public MutableTrapDescriptor[] getPastData(Integer maxResults, TrapFilter filter) throws Exception {
		return server.getPastData(maxResults, filter, null);
	}

	public MutableTrapDescriptor[] getPastData(Integer maxResults, TrapFilter filter, String tenantId) throws Exception {
		return server.getPastData(maxResults, filter, tenantId);
	}

	public TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter filter) throws Exception {
		return server.getNGPastData(maxResults, filter, null);
	}

	public TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter filter, String tenantId) throws Exception {
		return server.getNGPastData(maxResults, filter, tenantId);
	}

	public void updateTrapDescriptors() throws RemoteException {
		server.updateTrapDescriptors();
	}

	public MutableTrapDescriptor getTrapDescriptor(String enterprise, int genericType, int specificType) throws RemoteException {
		return server.getTrapDescriptor(enterprise, genericType, specificType);
	}

	public MutableTrapDescriptor getTrapDescriptor(TrapTemplate trapTemplate) throws RemoteException {
		return server.getTrapDescriptor(trapTemplate);
	}

	public boolean generateSMSWarningTrap(String number, int threshold) {
		return server.generateSMSWarningTrap(number, threshold);
	}

	public boolean isAlarmSessionCreated() throws RemoteException {
		return server.isAlarmSessionCreated();
	}

	public int getNGTrapsCount(int maxResults, TrapFilter filter, Date since) throws Exception {
		return server.getNGTrapsCount(maxResults, filter, since);
	}
}
