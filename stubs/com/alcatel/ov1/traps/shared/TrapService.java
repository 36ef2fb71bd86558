/* Stand-in for the OmniVista server client API: TrapService, the trap service (traps, trap definitions, subscriptions); the tenantId variants act on one tenant's traps. */
package com.alcatel.ov1.traps.shared;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public interface TrapService {

	ImplTrapSubscriber createSubscriber() throws RemoteException;

	void removeSubscriber(TrapSubscriberId subscriberId) throws RemoteException;

	void clear() throws RemoteException;

	void clear(String tenantId) throws RemoteException;

	void setTrapsAcknowledged(TrapId[] trapIds, boolean acknowledged) throws RemoteException;

	void setTrapsAcknowledged(TrapId[] trapIds, boolean acknowledged, String tenantId) throws RemoteException;

	void setTrapsAcknowledged(Map<TrapId, String> notificationData, boolean acknowledged) throws RemoteException;

	void setTrapsAcknowledged(Map<TrapId, String> notificationData, boolean acknowledged, String tenantId) throws RemoteException;

	void deleteTraps(TrapId[] trapIds) throws RemoteException;

	void deleteTraps(TrapId[] trapIds, String tenantId) throws RemoteException;

	void deleteTraps(Map<TrapId, String> notificationData) throws RemoteException;

	void deleteTraps(Map<TrapId, String> notificationData, String tenantId) throws RemoteException;

	Serializable getTrapServiceAttribute(String key) throws RemoteException;

	Serializable getTrapServiceAttribute(String key, String tenantId) throws RemoteException;

	void setTrapServiceAttribute(String key, Serializable value) throws RemoteException;

	void setTrapServiceAttribute(String key, Serializable value, String tenantId) throws RemoteException;

	Collection getTrapTemplates() throws RemoteException;

	Collection getTrapTemplates(String tenantId) throws RemoteException;

	void setTrapTemplates(Collection trapTemplates) throws RemoteException;

	void setTrapTemplates(Collection trapTemplates, String tenantId) throws RemoteException;

	void pollForTraps(String[] ipAddresses) throws RemoteException;

	void pollForTraps(String[] ipAddresses, String tenantId) throws RemoteException;

	MutableTrapDescriptor[] getPastData(Integer maxResults, TrapFilter filter) throws Exception;

	MutableTrapDescriptor[] getPastData(Integer maxResults, TrapFilter filter, String tenantId) throws Exception;

	TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter filter) throws Exception;

	TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter filter, String tenantId) throws Exception;

	void updateTrapDescriptors() throws RemoteException;

	MutableTrapDescriptor getTrapDescriptor(String enterprise, int genericType, int specificType) throws RemoteException;

	MutableTrapDescriptor getTrapDescriptor(TrapTemplate trapTemplate) throws RemoteException;

	boolean generateSMSWarningTrap(String number, int threshold);

	boolean isAlarmSessionCreated() throws RemoteException;

	int getNGTrapsCount(int maxResults, TrapFilter filter, Date since) throws Exception;
}
