/*
 * Answers whether a policy list name is referenced by Mongo documents. Access role profiles,
 * captive portal profiles and captive portal domains are checked by exact field match, and AFN
 * device configs by scanning their policy list maps in memory. Each method returns true when at
 * least one document refers to the name.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.lorrero.ov.ngnms.ag2.domain.model.AccessRoleProfile;
import com.lorrero.ov.ngnms.ag2.domain.model.CPProfileDomain;
import com.lorrero.ov.ngnms.ag2.domain.model.CaptivePortalProfile;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.domain.model.afn.AFNDeviceConfig;
import com.lorrero.ov.ngnms.domain.model.afn.AFNDevicePolicyList;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class PolicyViewDbOperations {
    private static Logger logger = LoggerFactory.getLogger("PolicyViewDbOperations");
    
    @Autowired
    NGMongoOperations mongoOperation;
    
    /**
     * Collection and field names used by the queries; both captive portal checks match on the same
     * qosPolicyName field.
     */
    final String EDGE_PROFILE_COLLECTION = "edgeprofile";
    final String EDGE_PROFILE_QOS_OBJECT = "qosPolicyName";
    final String CAPTIVE_PORTAL_PROFILE_COLLECTION = "captiveportalprofile";
    final String CAPTIVE_PORTAL_PROFILE_COLLECTION_ATTRIBUTE = "qosPolicyName";
    final String CAPTIVE_PORTAL_PROFILE_DOMAIN_COLLECTION = "cpprofiledomain";
    final String AFN_DEVICE_CONFIG_COLLECTION = "AFNDeviceConfig";
    final String AFN_DEVICE_CONFIG_POLICY_LIST = "policyListMap";

	/**
	 * Reads the AccessRoleProfile collection with an exact match on unifiedPolicyListName; any
	 * match makes the result true.
	 */
	public boolean checkEdgeProfile(String policyList) {
		boolean result = false;
		Query query = new Query();
		query.addCriteria(Criteria.where("unifiedPolicyListName").is(policyList));
		List<AccessRoleProfile> profileList = mongoOperation.find(query, AccessRoleProfile.class, "AccessRoleProfile");
		if (profileList.size() > 0){
			result = true;
		}
		return result;
	}

	/**
	 * Fetches every device config that has a policyListMap field and compares names in Java. The
	 * break leaves only the inner loop, so the remaining configs are still scanned, but the result
	 * stays true. Query or mapping failures are logged and rethrown as unchecked exceptions.
	 */
	public boolean checkAFNDeviceConfig(String policyListName) {
		boolean result = false;
		Query query = new Query();
		try {
			
			query.addCriteria(Criteria.where(AFN_DEVICE_CONFIG_POLICY_LIST).exists(true));
			
			List<AFNDeviceConfig> deviceConfigList = mongoOperation.find(query, AFNDeviceConfig.class, AFN_DEVICE_CONFIG_COLLECTION);
			
			for (AFNDeviceConfig devConfig : deviceConfigList) {
				List<AFNDevicePolicyList> policyLists = devConfig.getPolicyListMap();
				if( policyLists != null) {
					for (AFNDevicePolicyList dpList : policyLists) {
						if (dpList.getPolicyListName() != null && dpList.getPolicyListName().equals(policyListName)){
							result = true;
							break;
						}	
					}
				}
				 
			}
		} catch (Exception e) {
			logger.error("Failed to check AFN device config for policy list " + policyListName, e);
			throw new RuntimeException(e);
		}
		return result;
	}

	public boolean checkCaptivePortal(String policyList) {
		boolean result = false;
		Query query = new Query();
		query.addCriteria(Criteria.where(CAPTIVE_PORTAL_PROFILE_COLLECTION_ATTRIBUTE).is(policyList));
		List<CaptivePortalProfile> profileList = mongoOperation.find(query, CaptivePortalProfile.class, CAPTIVE_PORTAL_PROFILE_COLLECTION);
		if (profileList.size() > 0){
			result = true;
		}
		return result;
	}
	/**
	 * Uses the same qosPolicyName field as checkCaptivePortal, but against the cpprofiledomain
	 * collection.
	 */
	public boolean checkCaptivePortalDomain(String policyList) {
		boolean result = false;
		Query query = new Query();
		query.addCriteria(Criteria.where(CAPTIVE_PORTAL_PROFILE_COLLECTION_ATTRIBUTE).is(policyList));
		List<CPProfileDomain> profileList = mongoOperation.find(query, CPProfileDomain.class, CAPTIVE_PORTAL_PROFILE_DOMAIN_COLLECTION);
		if (profileList.size() > 0){
			result = true;
		}
		return result;
	}

}
