/*
 * Wraps the platform trap service for one security context and keeps one IP-specific trap
 * subscription, whose filter maps trap names to tables of IP addresses. The constructor gets the
 * trap service from the ServiceFactory singleton and creates a subscriber straight away. The first
 * subscribe call creates the subscription, with a callback that hands incoming traps to the
 * injected task factory and executor. Later subscribe and unsubscribe calls edit the existing
 * filter in place and push it back with updateFilter. Most other methods pass straight through to
 * the trap service.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.traps;

import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.traps.shared.ImplTrapSubscriber;
import com.alcatel.ov1.traps.shared.IpSpecificTrapFilter;
import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatusFilter;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.TrapService;
import com.alcatel.ov1.traps.shared.TrapSubscriberId;
import com.alcatel.ov1.traps.shared.TrapSubscription;
import com.alcatel.ov1.traps.shared.TrapSubscriptionId;
import com.alcatel.ov1.traps.shared.TrapTemplate;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractTrapOperations implements TrapOperations {

	/**
	 * Created in the constructor; its subscription map is what subscribe and unsubscribe check for
	 * subscriptionId.
	 */
	ImplTrapSubscriber subscriber;
	TrapService trapService;
	/**
	 * Null until the first subscribe. Once it is set, later calls merge into that subscription
	 * instead of creating another.
	 */
	TrapSubscriptionId subscriptionId;
	SecurityContext secContext;
	/**
	 * Field injection runs after construction, so these fields are null inside the constructor;
	 * they are first read when subscribe builds the callback.
	 */
	@Autowired
	TaskExecutor taskExec;
	@Autowired
	TaskFactory taskFac;
	
	private static Logger logger = LoggerFactory.getLogger("AbstractTrapOperations");
	
	String CLASS_NAME = "AbstractTrapOperations";

	/**
	 * Any failure to get the trap service or create the subscriber propagates out of the
	 * constructor.
	 */
	public AbstractTrapOperations(SecurityContext context) throws Exception {
		this.secContext = context;
		trapService = ServiceFactory.instance().getTrapService();
		createSubscriber();
	}

	@Override
	public void createSubscriber() throws RemoteException {
		subscriber = (ImplTrapSubscriber) trapService.createSubscriber();
	}

	@Override
	public void removeSubscriber() throws RemoteException {
		// Removes this instance's own subscriber; the overload below removes any subscriber by its
		// id.
		trapService.removeSubscriber(subscriber.getTrapSubscriberId());
	}

	@Override
	public void removeSubscriber(TrapSubscriberId trapSubscriberId)
			throws RemoteException {
		trapService.removeSubscriber(trapSubscriberId);
	}

	@Override
	public void updateTrapDescriptors() throws RemoteException {
		trapService.updateTrapDescriptors();
	}

	@Override
	public MutableTrapDescriptor getTrapDescriptor(final String enterprise,
			final int genericType, final int specificType)
			throws RemoteException {
		return trapService.getTrapDescriptor(enterprise, genericType,
				specificType);
	}

	@Override
	public MutableTrapDescriptor getTrapDescriptor(TrapTemplate trapTemplate)
			throws RemoteException {
		return trapService.getTrapDescriptor(trapTemplate);
	}

	@Override
	public boolean generateSMSWarningTrap(String number, int threshold) {
		return trapService.generateSMSWarningTrap(number, threshold);
	}

	@Override
	public boolean isAlarmSessionCreated() throws RemoteException {
		return trapService.isAlarmSessionCreated();
	}

	@Override
	public int getNGTrapsCount(int maxResults, TrapFilter finalTrapFilter, Date date)
			throws Exception {
		return trapService.getNGTrapsCount(maxResults, finalTrapFilter, date);
	}

	/**
	 * With resubscription true, each given trap's IP table is deleted from the filter and added
	 * again. With it false, a trap is skipped when its existing entry already holds every
	 * requested IP or the key all; otherwise its table is added or updated. For example, with
	 * existing entry {A,B}, a request for {A} is skipped and a request for {A,C} is added. Traps
	 * with a null table are ignored, and updateFilter is called once for each changed trap.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void subscribe(Map<String, Hashtable> trapToIpTable,
			boolean resubscription) throws RemoteException, Exception {
		String Method_Name = CLASS_NAME + "::subscribe():" ;
		NGLogger.debug(logger, Method_Name + "BEGIN") ;
		if (subscriptionId != null
				&& subscriber.getSubscriptions().containsKey(subscriptionId)) {
			TrapSubscription subscription = (TrapSubscription) subscriber
					.getSubscriptions().get(subscriptionId);
			// Locking on this instance serialises filter edits between subscribe and unsubscribe,
			// which both change the same filter object.
			synchronized (this) {
				TrapFilter filter = subscription.getOptionalTrapFilter();
				// Only an IpSpecificTrapFilter is edited; with any other filter type the call
				// changes nothing.
				if (filter instanceof IpSpecificTrapFilter) {
					IpSpecificTrapFilter ipSpecFilter = (IpSpecificTrapFilter) filter;
					HashMap<String, Hashtable> existingFilterMap = (HashMap<String, Hashtable>) ipSpecFilter
							.getTrapToIpAddrMap();
					for (String trapName : trapToIpTable.keySet()) {
						Hashtable ipAddrTable = trapToIpTable.get(trapName);
						Hashtable existingtrapNameList = existingFilterMap
								.get(trapName);
						if (ipAddrTable != null) {
							if (resubscription) {
								ipSpecFilter.deleteFromtrapToIpAddrMap(
										trapName, ipAddrTable, true);
								ipSpecFilter.addorUpdatetrapToIpAddrMap(
										trapName, ipAddrTable);
								subscriber.updateFilter(subscriptionId,
										ipSpecFilter);
							} else {
								// Skip traps whose IPs are already covered by the filter
								if (existingtrapNameList != null) {
									if (existingtrapNameList == null
											|| existingtrapNameList
													.keySet()
													.containsAll(
															ipAddrTable
																	.keySet())
											|| existingtrapNameList
													.containsKey("all"))
										continue;
								}
								ipSpecFilter.addorUpdatetrapToIpAddrMap(
										trapName, ipAddrTable);
								subscriber.updateFilter(subscriptionId,
										ipSpecFilter);
							}
						}
					}
					NGLogger.debug(logger,
							"ipSpecFilter iptrapMap after updation:"
									+ ipSpecFilter.getTrapToIpAddrMap());

				}
			}
		} else {
			// On the first call, the whole map becomes the initial filter, with UNIQUE_ONLY
			// addressing, ALL_STREAMS_FILTER and the context's user. Matching traps are delivered
			// to an IpSpecificHCTrapCallback.
			subscriptionId = subscriber.subscribe(
					0,
					new IpSpecificTrapFilter(trapToIpTable,
							DiscGetIpAddrType.UNIQUE_ONLY,
							TrapAbsorbedStatusFilter.ALL_STREAMS_FILTER,
							secContext.getUser()),
					new IpSpecificHCTrapCallback(taskFac, taskExec));
		}
		NGLogger.debug(logger, Method_Name + "END") ;
	}

	/**
	 * Does nothing until subscribe has created the subscription. For each trap, if the requested
	 * IPs include every IP already in the filter, the whole trap entry is removed; otherwise only
	 * the listed IPs are removed. For example, with existing entry {A,B}, unsubscribing {A,B,C}
	 * drops the trap and unsubscribing {A} keeps B. A trap absent from the filter but with a
	 * non-empty table still goes through the partial delete.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void unsubscribe(Map<String, Hashtable> trapToIpTable)
			throws RemoteException {
		
		String Method_Name = CLASS_NAME + "::unsubscribe():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		
		if (subscriptionId != null && subscriber.getSubscriptions().containsKey(subscriptionId)) {
			
			TrapSubscription subscription = (TrapSubscription) subscriber.getSubscriptions().get(subscriptionId);

			synchronized (this) {
				TrapFilter filter = subscription.getOptionalTrapFilter();
				if (filter instanceof IpSpecificTrapFilter) {

					IpSpecificTrapFilter ipSpecFilter = (IpSpecificTrapFilter) filter;
					HashMap<String, Hashtable> existingFilterMap = (HashMap<String, Hashtable>) ipSpecFilter
							.getTrapToIpAddrMap();

					for (String trapName : trapToIpTable.keySet()) {

						Hashtable ipAddrTable = trapToIpTable.get(trapName);
						Hashtable existingtrapNameList = existingFilterMap.get(trapName);

						// Remove the whole trap entry when all of its IPs are unsubscribed
						if (ipAddrTable != null && (existingtrapNameList != null && ipAddrTable.keySet().containsAll(existingtrapNameList.keySet()))) {
							
							ipSpecFilter.deleteFromtrapToIpAddrMap(trapName,null, true);
							subscriber.updateFilter(subscriptionId, ipSpecFilter);
							
						} else if (ipAddrTable != null && ipAddrTable.size() > 0) {
							
							ipSpecFilter.deleteFromtrapToIpAddrMap(trapName,ipAddrTable, false);
							subscriber.updateFilter(subscriptionId, ipSpecFilter);
						}

					}

					NGLogger.debug(logger, Method_Name + "ipSpecFilter iptrapMap after updation:"+ ipSpecFilter.getTrapToIpAddrMap());
				}
			}
		}
		NGLogger.debug(logger, Method_Name + "END");
	}
}
