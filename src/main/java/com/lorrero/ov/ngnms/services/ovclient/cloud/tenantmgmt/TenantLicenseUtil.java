/*
 * Looks up a tenant's subscription in the pre-provisioning data pond and derives license counts
 * from its DL license units. getSubscriptionInfo runs the single query, and the other three
 * methods call it first and then walk each license object's units. getAos_stellarCount sums switch
 * and AP unit limits, and getAccessCount collects BYOD, GA and AP limits into a map.
 * setAccessCount copies BYOD and GA values into the first consumed-license record and writes the
 * whole subscription back. Only getSubscriptionInfo lets exceptions out; the others print them and
 * return 0, an empty map or false.
 */
package com.lorrero.ov.ngnms.services.ovclient.cloud.tenantmgmt;

import com.lorrero.ov.ngnms.multitenancy.cloud.utils.CloudLicenseUtil;
import com.lorrero.ov.ngnms.multitenancy.datapond.Criteria;
import com.lorrero.ov.ngnms.multitenancy.datapond.DataPondQueryResponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.ObjectUpdatedReponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.LicenseConsumed;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.LicenseObject;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.LicenseUnit;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.Subscription;
import com.lorrero.ov.ngnms.preprovisioning.datapond.PreProvisioningDatapondServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import rx.Observable;

public class TenantLicenseUtil {
	// TODO : validate for all the units avaliable
	// TODO : check for trial we need to minimum count
	private static final Logger logger = LoggerFactory.getLogger("TenantLicenseUtil");
	/**
	 * Injected by Spring, so the class must be obtained as a Spring bean; otherwise this stays
	 * null and every lookup fails into the callers' catch blocks.
	 */
	@Autowired
	private PreProvisioningDatapondServiceFactory preProvisioningDatapondServiceFactory;

	/**
	 * Get the subscription info
	 * 
	 * @param tenantId
	 * @return the first matching subscription, or null if none
	 * @throws Exception 
	 */
	public Subscription getSubscriptionInfo(String tenantId) throws Exception {
		// Matches subscriptions whose tenantId equals the argument exactly, encoded as URL-safe
		// JSON for the query call.
		String where = Criteria.where("tenantId").is(tenantId).toURLEncodedJsonQuery();
		// Each response's result list is flattened into single items, and the call blocks for the
		// first one; extra matches are ignored, and an empty result gives null rather than an
		// error.
		return (Subscription) preProvisioningDatapondServiceFactory.getDatapondService().getLicenseInfo(where)
				.map(response -> ((DataPondQueryResponse) response).getResults())
				.flatMap(results -> Observable.from((Iterable) results)).toBlocking().firstOrDefault(null);
	}

	/**
	 * get the maximum number of switches the tenant's license allows.
	 * 
	 * @param tenantId
	 * @return max allowed switch count, the trial count if no licenses exist.
	 */
	public int getAos_stellarCount(String tenantId) {
		Map<String, Integer> licenseCategoryMapFrpmDP = new HashMap<>();
		int max_allowed_count = 0;
		try {
			// A null subscription makes the next line throw; the catch absorbs it and the method
			// returns 0.
			Subscription subscription = getSubscriptionInfo(tenantId);
			List<LicenseObject> licesnseObjectList = subscription.getDlLicenses();
			if (licesnseObjectList != null && licesnseObjectList.size() > 0) {
				for (LicenseObject lo : licesnseObjectList) {
					for (LicenseUnit lu : lo.getUnits()) {
						licenseCategoryMapFrpmDP.put(lu.getUnitId(), lu.getMaxCount());
						// Only these four unit ids, compared ignoring case, add to the total.
						// Example: SWCORE 10, SWADV 5 and BYOD 50 give 15.
						if (lu.getUnitId().equalsIgnoreCase("OVCLD-SWESSENTIAL")
								|| lu.getUnitId().equalsIgnoreCase("OVCLD-SWCORE")
								|| lu.getUnitId().equalsIgnoreCase("OVCLD-SWADV")
								|| lu.getUnitId().equalsIgnoreCase("OVCLD-STELLAR-AP")) {
							max_allowed_count = max_allowed_count + lu.getMaxCount();
							// The trial fallback fires whenever the running sum is still 0 after a
							// counted unit, and later units add on top: SWCORE 0 then SWADV 5
							// gives the trial count plus 5.
							if (max_allowed_count == 0) {
								max_allowed_count = CloudLicenseUtil.getMaxSwitchCountForTrialLicense();
							}
						}
					}
				}
			} else {
				// A null or empty license list returns the trial count.
				max_allowed_count = CloudLicenseUtil.getMaxSwitchCountForTrialLicense();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If licenses exist but none carries a counted unit id, the result stays 0 rather than the
		// trial count.
		return max_allowed_count;
	}

	/**
	 * Get the access count map which include BYOD and GA count
	 * 
	 * @param tenantId
	 * @return
	 */
	public Map<String, Integer> getAccessCount(String tenantId) {
		Map<String, Integer> accessCountMap = new HashMap<>();
		try {
			logger.info("TenantLicenseUtil : getAccessCount : for the tenant " + tenantId);
			Subscription subscription = getSubscriptionInfo(tenantId);

			if (subscription != null) {
				List<LicenseObject> licesnseObjectList = subscription.getDlLicenses();
				if (licesnseObjectList != null && licesnseObjectList.size() > 0) {
					for (LicenseObject lo : licesnseObjectList) {
						for (LicenseUnit lu : lo.getUnits()) {
							// Keys keep the unit id's stored casing; if the same id appears in
							// several license objects, the last one's max count wins.
							if (lu.getUnitId().equalsIgnoreCase("OVCLD-BYOD")
									|| lu.getUnitId().equalsIgnoreCase("OVCLD-GA")
									|| lu.getUnitId().equalsIgnoreCase("OVCLD-STELLAR-AP")) {
								
								accessCountMap.put(lu.getUnitId(), lu.getMaxCount());
							}
						}
					}
				}

			} else {

				logger.error("TenantLicenseUtil : getAccessCount : subscription details are not availble for the "
						+ tenantId);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		logger.info(
				"TenantLicenseUtil : getAccessCount : access count details for the " + tenantId + "  " + accessCountMap);
		// Empty when the subscription is missing, has no licenses, or the lookup throws.
		return accessCountMap;

	}

	/**
	 * set the BYOD and GA count map values into the license consumed
	 * 
	 * @param tenantId
	 * @param accessCountMap
	 * @return
	 */
	public boolean setAccessCount(String tenantId, Map<String, Integer> accessCountMap) {
		boolean updated = false;
		try {
			logger.info("TenantLicenseUtil : setAccessCount : for the tenant " + tenantId);

			Subscription subscription = getSubscriptionInfo(tenantId);
			if (subscription != null) {
				logger.info(
						"TenantLicenseUtil : setAccessCount : update consumed count with the provided details  "
								+ accessCountMap);
				// Assumes at least one consumed-license record; an empty list makes get(0) throw,
				// which the catch turns into false.
				logger.info("TenantLicenseUtil : setAccessCount :  license consumed details before update  "
						+ ((LicenseConsumed) subscription.getLicenseConsumed().get(0)).getConsumed());

				// Only BYOD and GA keys are copied, under the caller's casing; STELLAR-AP and any
				// other key are ignored.
				for (String category : accessCountMap.keySet()) {
					if (category.equalsIgnoreCase("OVCLD-BYOD")
							|| category.equalsIgnoreCase("OVCLD-GA")) {
						((LicenseConsumed) subscription.getLicenseConsumed().get(0)).getConsumed().put(category,
								accessCountMap.get(category));
					}
				}

				logger.info("TenantLicenseUtil : setAccessCount : license consumed details after update  "
						+ ((LicenseConsumed) subscription.getLicenseConsumed().get(0)).getConsumed());
				// Sends the whole modified subscription, keyed by its objectId, and blocks for the
				// single response.
				ObjectUpdatedReponse objectUpdatedReponse = (ObjectUpdatedReponse) preProvisioningDatapondServiceFactory
						.getDatapondService().updateConsumedLicense(subscription.getObjectId(), subscription)
						.toBlocking().single();
				String error = objectUpdatedReponse.getError();
				if (StringUtils.isNotBlank(error)) {
					logger.error("Could not update license info for the  {}", subscription.getObjectId() + " " + error);
					return updated = false;
				} else {
					updated = true;
					return updated;
				}
			} else {

				logger.error("TenantLicenseUtil : setAccessCount : subscription details are not availble for the "
						+ tenantId);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		// Reached only when the subscription is missing or an exception was caught, so the result
		// is false.
		return updated;
	}
}
