package com.lorrero.ov.ngnms.services.ovclient.sbi.traps;

import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.TrapId;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Single-tenant variant. It has the same operations as MTCloudTrapOperationsImpl but calls the
 * trapService overloads that take no tenant id, so both classes need the same change when an
 * operation is added.
 */
public class TrapOperationsImpl extends AbstractTrapOperations {

	String CLASS_NAME = "TrapOperationsImpl";
	
    /**
     * Constructor injection: the security context goes to the base class. Any exception there
     * stops the bean from being created.
     */
    @Autowired
	public TrapOperationsImpl(SecurityContext securityContext) throws Exception 
	{
		super(securityContext);
	}

    /**
     * Clears all acknowledged traps
     */  
	public void clear() throws RemoteException {
        trapService.clear();
	}


    /**
     * Set acknowledge flag for traps
     * 
     * @param trapIds           array of trap identifiers
     * @param isAcknowledged    acknowledgment value
     */
	public void setTrapsAcknowledged(TrapId []trapIds, boolean isAcknowledged) throws RemoteException {
        trapService.setTrapsAcknowledged(trapIds, isAcknowledged);
	}


    /**
     * Set acknowledge flag for traps
     * 
     * @param notificationData  map of TrapId:String (notification Id, user subscriptions)
     * @param isAcknowledged    acknowledgment value
     */
	@Override
    public void setTrapsAcknowledged(Map<TrapId, String> notificationData,
            boolean isAcknowledged) throws RemoteException {
        trapService.setTrapsAcknowledged(notificationData, isAcknowledged);
    }


    /**
     * Deletes traps
     * 
     * @param trapIds   array of trap identifiers
     */
	public void deleteTraps(TrapId []trapIds)          throws RemoteException {
        trapService.deleteTraps(trapIds);
	}


    /**
     * Deletes traps
     * 
     * @param notificationData  map of TrapId:String (notification Id, user subscriptions)
     * @throws RemoteException
     */
	@Override
    public void deleteTraps(Map<TrapId, String> notificationData) throws RemoteException {
        trapService.deleteTraps(notificationData);
    }


    /**
     * Retrieve the value of a generic trap attribute
     * 
     * @param   attributeKey    attribute identifier
     * @return  the specific attribute value
     */
	public Serializable getTrapServiceAttribute(String attributeKey) throws RemoteException {
        return trapService.getTrapServiceAttribute(attributeKey);
    }


    /**
     * Set the value of a generic trap attribute
     * 
     * @param attributeKey      attribute identifier
     * @param attributeValue    attribute value
     */
	public void setTrapServiceAttribute(String attributeKey, Serializable attributeValue) throws RemoteException {
        trapService.setTrapServiceAttribute(attributeKey, attributeValue);
	}


    /**
     * Retrieve the multi-tenant trap templates
     * 
     * @return  collection of trap templates
     */
	public Collection getTrapTemplates() throws RemoteException {
        return trapService.getTrapTemplates();
	}


    /**
     * Set the multi-tenant trap templates
     * 
     * @param trapTemplates list of trap templates
     */
	public void setTrapTemplates(Collection trapTemplates) throws RemoteException {
        trapService.setTrapTemplates(trapTemplates);
	}

	
    /**
     * Notifies all traps in queue associated to the subscriber
     * 
     * @param ipAddresses   array of IP traps to check for
     */
	public void pollForTraps(String []ipAddresses) throws RemoteException {
        trapService.pollForTraps(ipAddresses);
	}


	/**
	 * Passes the event limit and login filter straight through. A null Integer or filter is not
	 * checked here, and any exception from the service propagates.
	 */
	public MutableTrapDescriptor[] getPastData(Integer maxClientEvents, TrapFilter loginTrapFilter) throws Exception {
        return trapService.getPastData(maxClientEvents, loginTrapFilter);
	}
	
	/**
	 * Same shape as getPastData but returns TrapDescriptor. Arguments are forwarded without
	 * validation.
	 */
	public TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter finalTrapFilter) throws Exception {
        return trapService.getNGPastData(maxResults, finalTrapFilter);
	}
	
}
