package com.lorrero.ov.ngnms.services.ovclient.sbi.traps;

import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.TrapId;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Tenant-scoped variant of the trap operations. Each method forwards to trapService with the
 * current tenant id added as the last argument.
 */
public class MTCloudTrapOperationsImpl extends AbstractTrapOperations {

	private static Logger logger = LoggerFactory.getLogger("MTCloudTrapOperationsImpl");
	String CLASS_NAME = "MTCloudTrapOperationsImpl";
	
    /**
     * Constructor injection: the security context is handed to the base class unchanged.
     */
    @Autowired
	public MTCloudTrapOperationsImpl(SecurityContext securityContext) throws Exception
	{
		super(securityContext);
	}

    /**
     * Clears all acknowledged traps for the current tenant
     */
	public void clear() throws RemoteException {
        trapService.clear(getTenantId());
	}


    /**
     * Set acknowledge flag for traps for the current tenant
     * 
     * @param trapIds           array of trap identifiers
     * @param isAcknowledged    acknowledgment value
     */
	public void setTrapsAcknowledged(TrapId []trapIds, boolean isAcknowledged) throws RemoteException {
        trapService.setTrapsAcknowledged(trapIds, isAcknowledged, getTenantId());
	}


    /**
     * Set acknowledge flag for traps for the current tenant
     * 
     * @param notificationData  map of TrapId:String (notification Id, user subscriptions)
     * @param isAcknowledged    acknowledgment value
     */
	@Override
    public void setTrapsAcknowledged(Map<TrapId, String> notificationData,
            boolean isAcknowledged) throws RemoteException {
        trapService.setTrapsAcknowledged(notificationData, isAcknowledged, getTenantId());
    }


    /**
     * Deletes traps for the current tenant
     * 
     * @param trapIds   array of trap identifiers
     */
	public void deleteTraps(TrapId []trapIds)          throws RemoteException {
        trapService.deleteTraps(trapIds, getTenantId());
	}


    /**
     * Deletes traps for the current tenant
     * 
     * @param notificationData  map of TrapId:String (notification Id, user subscriptions)
     */
	@Override
    public void deleteTraps(Map<TrapId, String> notificationData) throws RemoteException {
        trapService.deleteTraps(notificationData, getTenantId());
    }

    
    /**
     * Retrieve the value of a generic trap attribute for the current tenant
     * 
     * @param   attributeKey    attribute identifier
     * @return  the specific attribute value
     */
	public Serializable getTrapServiceAttribute(String attributeKey) throws RemoteException {
        return trapService.getTrapServiceAttribute(attributeKey, getTenantId());
    }

    
    /**
     * Set the value of a generic trap attribute for the current tenant
     * 
     * @param attributeKey      attribute identifier
     * @param attributeValue    attribute value
     */
	public void setTrapServiceAttribute(String attributeKey, Serializable attributeValue) throws RemoteException {
        trapService.setTrapServiceAttribute(attributeKey, attributeValue, getTenantId());
	}


    /**
     * Retrieve the multi-tenant trap templates for the current tenant
     * 
     * @return  collection of trap templates
     */
	public Collection getTrapTemplates() throws RemoteException {
        return trapService.getTrapTemplates(getTenantId());
	}


    /**
     * Set the multi-tenant trap templates for the current tenant
     * 
     * @param trapTemplates list of trap templates
     */
	public void setTrapTemplates(Collection trapTemplates) throws RemoteException {
	    trapService.setTrapTemplates(trapTemplates, getTenantId());
	}

	
    /**
     * Notifies all traps in queue associated to the subscriber
     * 
     * @param ipAddresses   array of IP traps to check for
     */
	public void pollForTraps(String []ipAddresses) throws RemoteException {
        trapService.pollForTraps(ipAddresses, getTenantId());
	}

    /**
     * Queries data for the current tenant
     * 
     * @return MutableTrapDescriptor array which contains the status for the selected node (alias)
     */	
	public MutableTrapDescriptor[] getPastData(Integer maxClientEvents, TrapFilter loginTrapFilter) throws Exception {
        // maxClientEvents is an Integer and is not checked here. Exceptions from the service
        // propagate unchanged.
        return trapService.getPastData(maxClientEvents, loginTrapFilter, getTenantId());
	}
	
	/**
	 * Same as getPastData but returns TrapDescriptor. maxResults and the filter go through
	 * unchecked, so a null Integer reaches the service as is.
	 */
	public TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter finalTrapFilter) throws Exception {
        return trapService.getNGPastData(maxResults, finalTrapFilter, getTenantId());
	}
	
	/**
	 * Reads the tenant on every call rather than once at construction, so one instance serves
	 * whichever context is current when the method runs.
	 */
	private String getTenantId()
	{
		MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();
        
  		// With no context the id falls back to an empty string rather than null. The call still
  		// reaches the service, and only a debug line records it.
  		if (context != null) {
  			return context.getTenantId();
  		}
  		
  		logger.debug("No multitenant context");
		return "";
	}
}
