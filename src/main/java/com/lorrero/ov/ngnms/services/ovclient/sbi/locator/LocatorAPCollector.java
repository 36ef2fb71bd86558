/*
 * Reads the stored wireless ARP records and the forwarding records through two repositories with
 * MongoDB criteria. Client records can be found by IP, MAC, authenticated user or access point.
 * Those records can then be matched to the forwarding records they pair with. Both repositories
 * are set only by the two-argument constructor. An instance made with the no-argument constructor
 * throws a NullPointerException on its first search.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.lorrero.ov.ngnms.domain.model.locator.ArpWMAObject;
import com.lorrero.ov.ngnms.domain.model.locator.NetForwardHAMObject;
import com.lorrero.ov.ngnms.domain.repositories.ArpWMAObjectRepository;
import com.lorrero.ov.ngnms.domain.repositories.NetForwardHAMObjectRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.FilterExpression;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.NetForwardObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;

public class LocatorAPCollector {

	private static Logger logger = LoggerFactory
			.getLogger("LocatorAPCollector");

	private NetForwardHAMObjectRepository netForwardHAMObjectRepository;

	private ArpWMAObjectRepository arpWMAObjectRepository;

	public LocatorAPCollector() {
	}

	public LocatorAPCollector(
			NetForwardHAMObjectRepository netForwardHAMObjectRepository,
			ArpWMAObjectRepository arpHAMObjectRepository) {
		this.netForwardHAMObjectRepository = netForwardHAMObjectRepository;
		this.arpWMAObjectRepository = arpHAMObjectRepository;
	}

	private FilterExpression getSimpleFilterExpression(Object left,
			String operator, Object right) {
		return FilterExpression.newExpression("@" + String.valueOf(left) + "::::",
				operator, "Text::::" + String.valueOf(right));
	}

	/**
	 * Returns forwarding objects for one ARP record. It has one entry per forwarding record whose
	 * deviceMAC matches the record's client MAC and whose apMAC matches its AP MAC.
	 */
	public List<NetForwardObject> searchHamNetforByAPMMACAndClientMAC(
			ArpWMAObject arpWma) {
		NGLogger.debug(logger, "searchHamNetforByAPMMACAndClientMAC BEGIN");
		List<NetForwardObject> listResult = new ArrayList<NetForwardObject>();
		List<NetForwardHAMObject> listNetForwardHAMObject = new ArrayList<NetForwardHAMObject>();
		Criteria criteria = new Criteria();
		// Both MACs are used as unanchored, case-insensitive regular expressions. A stored value
		// that only contains the given MAC also matches.
		criteria.andOperator(
				Criteria.where("deviceMAC").regex(arpWma.getClientMAC(), "i"),
				Criteria.where("apMAC").regex(arpWma.getApMAC(), "i")
				);
		listNetForwardHAMObject = netForwardHAMObjectRepository.searchByCriteria(criteria,NetForwardHAMObject.class);
		// When nothing matches, one object is still built from the ARP record alone, so the result
		// always holds at least one element.
		if (listNetForwardHAMObject.size() != 0) {
			for (NetForwardHAMObject netForwardHAM : listNetForwardHAMObject) {
				NetForwardObject forwards = new NetForwardObject();
				forwards = LocatorResponseConverter.convertFromNetHAMObjectToNetForwardObject(
						arpWma, netForwardHAM);
				listResult.add(forwards);
			}
		}else{
			NetForwardObject forwards = new NetForwardObject();
			forwards = LocatorResponseConverter
					.convertFromNetHAMObjectToNetForwardObject(arpWma);
			listResult.add(forwards);
			
		}
		
		NGLogger.debug(logger, "searchHamNetforByAPMMACAndClientMAC END");
		return listResult;
	}

	public List<ArpWMAObject> searchArpHAMByIpaddress(String value) {
		NGLogger.debug(logger, "searchArpHAMByIpaddress BEGIN");
		List<ArpWMAObject> result = new ArrayList<ArpWMAObject>();
		// An in-match with a single value acts as an exact match on clientIP, unlike the regex
		// searches below.
		Criteria criteria = Criteria.where("clientIP").in(value);
		result = arpWMAObjectRepository.searchByCriteria(criteria, ArpWMAObject.class);
		NGLogger.debug(logger, "searchArpHAMByIpaddress END");
		return result;
	}

	public List<ArpWMAObject> searchArpHAMByMacAddress(String value) {
		NGLogger.debug(logger, "searchArpHAMByMacAddress BEGIN");
		List<ArpWMAObject> result = new ArrayList<ArpWMAObject>();
		// The case-insensitive regex is unanchored, so a partial MAC such as "aa:bb" returns every
		// client whose MAC contains it.
		Criteria criteria = Criteria.where("clientMAC").regex(value, "i");
		result = arpWMAObjectRepository.searchByCriteria(criteria, ArpWMAObject.class);
		NGLogger.debug(logger, "searchArpHAMByMacAddress END");
		return result;
	}


	public List<ArpWMAObject> searchArpHAMByAuthUser(String value) {
		NGLogger.debug(logger, "searchArpHAMByAuthUser BEGIN");
		List<ArpWMAObject> result = new ArrayList<ArpWMAObject>();
		// The given value is read as a regex, so the user name is matched as a case-insensitive
		// substring pattern.
		Criteria criteria = Criteria.where("authUser").regex(value, "i");
		result = arpWMAObjectRepository.searchByCriteria(criteria, ArpWMAObject.class);
		NGLogger.debug(logger, "searchArpHAMByAuthUser END");
		return result;
	}

	/**
	 * Runs one query per access point and appends the results in the order of the device list. An
	 * empty list gives an empty result.
	 */
	public List<ArpWMAObject> searchListArpByAPMac(
			List<Device> listAPInGroupName) {
		List<ArpWMAObject> listArpHAMResult = new ArrayList<ArpWMAObject>();
		for (Device ap : listAPInGroupName) {
			// Each device must have a non-null MAC address, or toLowerCase throws.
			String ap_mac = ap.getMacAddress().toLowerCase();
			List<ArpWMAObject> result = new ArrayList<ArpWMAObject>();
			Criteria criteria = Criteria.where("apMAC").regex(ap_mac, "i");
			result = arpWMAObjectRepository.searchByCriteria(criteria, ArpWMAObject.class);
			listArpHAMResult.addAll(result);
		}
		return listArpHAMResult;
	}
}
