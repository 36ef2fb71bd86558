/*
 * Decides whether a named policy list may be deleted or edited by checking, in a fixed order, each
 * place that can reference it. On the first hit it throws an Exception whose message is a key
 * naming that place. UNP profile references come from a cached set of names fetched through PML
 * operations; the set is produced by the creator given to the cache holder in init and is refilled
 * by reload. Edge profile, captive portal and AFN device config references are queried from Mongo
 * through PolicyViewDbOperations.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.accessguardian.shared.UnpCollection;
import com.alcatel.ov1.accessguardian.shared.UnpObject;
import com.alcatel.ov1.accessguardian.shared.UnpTarget;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheCreator;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolder;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolderAbstractFactory;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PolicyListProperties {
	@Autowired
	PmlOperations pmlOperations;
	@Autowired
	PolicyViewDbOperations policyDbOps;
	
    /**
     * Compared against policyType; only the AFN value changes behaviour, by adding the AFN device
     * config check.
     */
    public static int TYPE_POLICY_LIST_UNP = 2001;
    public static int TYPE_POLICY_LIST_AFN = 2002;

    int policyType;
	@Autowired
	private MemCacheHolderAbstractFactory macheHolderAbstractFactory;
	private MemCacheHolder<Set<String>> polListInUseCacheHolder;
	private static Logger logger = LoggerFactory.getLogger("PolicyListProperties");

	public PolicyListProperties() {
	}

	public PolicyListProperties(int policyType) {
		this();
		this.policyType = policyType;
	}

	/**
	 * Runs after injection because it needs the cache factory; if the fetch fails, the cache
	 * starts as an empty TreeSet, so UNP references are missed until the set is refilled.
	 */
	@PostConstruct
	public void init() {
		polListInUseCacheHolder = macheHolderAbstractFactory.createCacheHolder(new MemCacheCreator<Set<String>>(){
			@Override
			public Set<String> createCache() {
				try {
					return fetchUnpPolicyNamesFromServer();
				} catch (Exception e) {
					e.printStackTrace();
					logger.error("Could not init the PolInUse Cache");
					return new TreeSet<String>();
				}
				
			}});
	}
	public int getPolicyType() {
		return policyType;
	}
	public void setPolicyType(int policyType) {
		this.policyType = policyType;
	}

	/**
	 * Fetches before taking the lock, then replaces the cached set's contents in place under that
	 * set's monitor, which inUseUnpProfileList also locks; a failed fetch leaves the previous
	 * contents untouched.
	 */
	public void reload(){
        try {
            Set<String> polListInUse= polListInUseCacheHolder.getCache();
            Set<String> fetched = fetchUnpPolicyNamesFromServer();
            synchronized (polListInUse) {
                polListInUse.clear();
                polListInUse.addAll(fetched);
            }
        } catch (Exception e) {
        	    //Eat this
        }
	}

	/**
	 * The checks run in this order: UNP profile list, edge profile, captive portal, then AFN
	 * device config. Each one throws on a hit, so a normal return means nothing matched and the
	 * value is false.
	 */
	public boolean inUse(String policyName) throws Exception {
		boolean result = false;
		
		NGLogger.debug(logger, "inUse() checking "+policyName);
		result = inUseUnpProfileList(policyName);
		result = inUseEdgeProfile(policyName);
		result = inUseCaptivePortal(policyName);
		
		if(policyType==TYPE_POLICY_LIST_AFN){
			result = inUseAfnDeviceConfig(policyName);
		}
		return result;
	}

	private boolean inUseUnpProfileList(String policyName) throws Exception {
		boolean inUse = false;
        Set<String> polListInUse= polListInUseCacheHolder.getCache();
        if (polListInUse!=null) {
            synchronized (polListInUse) {
				if (polListInUse.contains(policyName)) {
					NGLogger.debug(logger, "InUseUnpProfile "+policyName);
					throw new Exception("IN.USE.UNP.PROFILE");
				}
            }
        }
		return inUse;
	}
	/**
	 * Same as inUse but skips the edge profile check, so a list referenced only by edge profiles
	 * can still be edited.
	 */
	public boolean inUseForEdit(String policyName) throws Exception {
		boolean result = false;

		NGLogger.debug(logger, "inUse() checking "+policyName);
		result = inUseUnpProfileList(policyName);
		result = inUseCaptivePortal(policyName);
		
		if(policyType==TYPE_POLICY_LIST_AFN){
			result = inUseAfnDeviceConfig(policyName);
		}
		return result;

	}
	private boolean inUseEdgeProfile(String policyName) throws Exception {
		boolean inUse = false;
		inUse = policyDbOps.checkEdgeProfile(policyName);
		if (inUse){
			throw new Exception("IN.USE.EDGE.PROFILE");
		}
		return inUse;
	}
	
	private boolean inUseAfnDeviceConfig(String policyName) throws Exception {
		boolean inUse = false;
		inUse = policyDbOps.checkAFNDeviceConfig(policyName);
		if (inUse){
			throw new Exception("IN.USE.AFN.DEVICE.CONFIG");
		}
		return inUse;
	}

	/**
	 * Loads the UNP profile list PML file against a UnpTarget and collects the QoS policy list
	 * name of every UnpObject in the first UnpCollection found, skipping objects that lack that
	 * attribute. The file is disposed before either return.
	 */
	private Set<String> fetchUnpPolicyNamesFromServer() throws Exception {
		final String AAA_UNP_QOS_POLICYLISTNAME = "aaaUserNetProfileQosPolicyListName";
		TreeSet<String> set = new TreeSet<String>();
		String pmlFile = "accessguardian/unpProfileList";
		ComponentContainer compCtr = null;
		TargetDescriptor desc;
		
		desc = new UnpTarget();
		compCtr = pmlOperations.update(pmlFile, desc, true, false);
		
 		Iterator itr = compCtr.iterator();
		NGLogger.debug(logger, "fetchUnpPolicyNamesFromServer()");
		while(itr.hasNext()) {
			ComponentDescriptor comp = (ComponentDescriptor) itr.next();
			if (comp.getValue() instanceof UnpCollection) {
				UnpCollection coll = (UnpCollection)comp.getValue();
				Iterator iter = coll.iterator();
					while(iter.hasNext()){
						UnpObject item=(UnpObject) iter.next();
						String polListName = item.getValueAsString(AAA_UNP_QOS_POLICYLISTNAME);
						if (polListName != null){
							set.add(polListName);
						}
					}
				pmlOperations.dispose(pmlFile, desc);
				return set;
			}
		}
		pmlOperations.dispose(pmlFile, desc);
		return set;
	}
		/**
		 * The profile collection is checked before the domain collection, so a list referenced by
		 * both reports the profile key.
		 */
		private boolean inUseCaptivePortal(String policyName) throws Exception {
		boolean inUse = false;
		inUse = policyDbOps.checkCaptivePortal(policyName);
		if (inUse) {
			throw new Exception("IN.USE.CAPTIVE.PORTAL.PROFILE");
		}
		inUse = policyDbOps.checkCaptivePortalDomain(policyName);
		if (inUse) {
			throw new Exception("IN.USE.CAPTIVE.PORTAL.DOMAIN");
		}
		return inUse;
	}
}
