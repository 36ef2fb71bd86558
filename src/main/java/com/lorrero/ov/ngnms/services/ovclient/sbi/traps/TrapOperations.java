package com.lorrero.ov.ngnms.services.ovclient.sbi.traps;

import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.TrapId;
import com.alcatel.ov1.traps.shared.TrapSubscriberId;
import com.alcatel.ov1.traps.shared.TrapTemplate;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

/**
 * Defines operations on traps
 */
public interface TrapOperations {

    
    /**
     * Name of the trap service
     */
    public static final String SERVICE_NAME                 = "TrapService";

    
    // The following definitions are used as keys for "setTrapServiceAttribute"
    
    /**
     * Maximum number of traps cached on disk
     */
    public static final String ATTR_MAX_TRAP_DSK_CACHE      = "MaxDskInstances";

    /**
     * Maximum number of traps cached in memory
     */
    public static final String ATTR_MAX_TRAP_MEM_CACHE      = "MaxMemInstances";

    /**
     * Set alarm replay option
     */
    public static final String ATTR_ENABLE_AUTO_TRAP_REPLAY = "EnableAutoTrapReplay";

    /**
     * SNMP trap listen port attribute
     */
    public static final String ATTR_SNMP_TRAP_LISTEN_PORT   = "TrapListenPort";

    /**
     * Service URL attribute
     */
    public static final String ATTR_SERVICE_URL             = "_ServiceURL";

    
    /**
     * Creates a trap subscriber.
     * 
     * @throws RemoteException
     */
    public void createSubscriber() throws RemoteException;


    /**
     * Removes a specific trap subscriber.
     * 
     * @param trapSubscriberId  the subscriber identifier
     * @throws RemoteException
     */
    public void removeSubscriber(TrapSubscriberId trapSubscriberId) throws RemoteException;


    /**
     * Removes the session subscriber.  
     * 
     * @throws RemoteException
     */
    public void removeSubscriber() throws RemoteException;


    /**
     * Clears all acknowledged traps
     * 
     * @throws RemoteException
     */
    public void clear() throws RemoteException;


    /**
     * Set acknowledge flag for traps
     * 
     * @param trapIds           array of trap identifiers
     * @param isAcknowledged    acknowledgment value
     * @throws RemoteException
     */
    public void setTrapsAcknowledged(TrapId []trapIds, boolean isAcknowledged) throws RemoteException;


    /**
     * Set acknowledge flag for traps
     * 
     * @param notificationData  map of TrapId:String (notification Id, user subscriptions)
     * @param isAcknowledged    acknowledgment value
     * @throws RemoteException
     */
    public void setTrapsAcknowledged(Map<TrapId, String> notificationData, boolean isAcknowledged) throws RemoteException;


    /**
     * Deletes traps
     * 
     * @param trapIds   array of trap identifiers
     * @throws RemoteException
     */
    public void deleteTraps(TrapId []trapIds) throws RemoteException;


    /**
     * Deletes traps
     * 
     * @param notificationData  map of TrapId:String (notification Id, user subscriptions)
     * @throws RemoteException
     */
    public void deleteTraps(Map<TrapId, String> notificationData) throws RemoteException;


    /**
     * Retrieve the value of a generic trap attribute
     * 
     * @param   attributeKey    attribute identifier
     * @return  the specific attribute value
     * @throws RemoteException
     */
    public Serializable getTrapServiceAttribute(String attributeKey) throws RemoteException;


    /**
     * Set the value of a generic trap attribute
     * 
     * @param attributeKey      attribute identifier
     * @param attributeValue    attribute value
     * @throws RemoteException
     */
    public void setTrapServiceAttribute(String attributeKey, Serializable attributeValue) throws RemoteException;


    /**
     * Forces a reread of trap descriptors
     * 
     * @throws RemoteException
     */
    public void updateTrapDescriptors() throws RemoteException;


    /**
     * Retrieve a specific trap descriptor
     * 
     * @param trapDescriptorOid     OID of the trap descriptor
     * @param trapDescriptorGeneric Generic value of the trap descriptor
     * @param trapDescriptorSpecific    Specific value of the trap descriptor
     * @return  the matching trap descriptor
     * @throws RemoteException
     */
    public MutableTrapDescriptor getTrapDescriptor(String trapDescriptorOid, int trapDescriptorGeneric, int trapDescriptorSpecific) throws RemoteException;


    /**
     * Retrieve a specific trap descriptor
     * 
     * @param trapTemplate      Trap Template
     * @return  the matching trap descriptor
     * @throws RemoteException
     */
    public MutableTrapDescriptor getTrapDescriptor(TrapTemplate trapTemplate) throws RemoteException;


    /**
     * Retrieve the multi-tenant trap templates
     * 
     * @return  collection of trap templates
     * @throws RemoteException
     */
    public Collection getTrapTemplates() throws RemoteException;


    /**
     * Set the multi-tenant trap templates
     * 
     * @param trapTemplates list of trap templates
     * @throws RemoteException
     */
    public void setTrapTemplates(Collection trapTemplates) throws RemoteException;


    /**
     * Notifies all traps in queue associated to the subscriber
     * 
     * @param ipAddresses   array of IP traps to check for
     * @throws RemoteException
     */
    public void pollForTraps(String []ipAddresses) throws RemoteException;


    /**
     * Return true if the alarmSession is created, false if not
     * 
     * @return true if alarms session created, otherwise false
     * @throws RemoteException
     */
    public boolean isAlarmSessionCreated() throws RemoteException;


    /**
     * Subscribe to traps coming from specified nodes (NodeId, Alias)
     * 
     * @param nodes         list of nodes to perform the subscription on
     * @param forceActivate alarm replay option
     * @throws RemoteException
     * @throws Exception
     */
    public void subscribe(Map<String, Hashtable> nodes, boolean forceActivate) throws RemoteException, Exception;


    /**
     * Unsubscribe traps coming from specified nodes (NodeId, Alias)
     * 
     * @param nodes         list of nodes to perform the subscription on
     * @throws RemoteException
     */
    public void unsubscribe(Map<String, Hashtable> nodes) throws RemoteException;

    
    /**
     * Queries data
     * 
     * @return MutableTrapDescriptor array which contains the status for the selected node (alias)
     * @throws Exception
     */
    public MutableTrapDescriptor[] getPastData(Integer maxresults, TrapFilter finaltrapFilter) throws Exception;
    
    
    /**
     * Queries data
     * 
     * @return TrapDescriptor array which contains the status for the selected node (alias)
     * @throws Exception
     */
    public TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter finalTrapFilter) throws Exception;
    
    /**
     * Queries traps count
     * 
     * @param maxResults	max number of results to return
     * @param finalFilter  trap filter used to filter traps
     * @param trapsReadSince	timestamp of the last check
     *
     * @return trap count for the data
     * @throws Exception
     * 
     */
	public int getNGTrapsCount(int maxResults, TrapFilter finalFilter, Date trapsReadSince) throws Exception;
    
    /**
     * Generate an alarm when a subscription for SMS warning notification succeeds or fails
     * 
     * @param emailAddress  the email address
     * @param sms           SMS notification status
     */
	public boolean generateSMSWarningTrap(String emailAddress, int sms);
}
