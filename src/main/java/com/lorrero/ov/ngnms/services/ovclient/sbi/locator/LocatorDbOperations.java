/*
 * Rebuilds the locator custom templates so that each known user starts with two default templates.
 * It first removes the templates that the template object returns for a null query. It then loads
 * every user the user object returns and creates "template1" and "template2" for each login. Both
 * templates list the same forty-three columns, and each column is flagged true. The two IDMObject
 * fields are injected by Spring and must be set before the method runs.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.lorrero.ov.ngnms.domain.model.ModelUtilProvider;
import com.lorrero.ov.ngnms.domain.model.locator.LocatorCustomTemplate.TemplateField;
import com.lorrero.ov.ngnms.domain.model.usermgmt.User;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.IDMObject;
import com.lorrero.ov.ngnms.management.Identification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LocatorDbOperations {
	private static Logger logger = LoggerFactory.getLogger(LocatorDbOperations.class.getSimpleName());

	@Autowired
	private IDMObject locatorCustomTemplateNGObject;
	@Autowired
	private IDMObject userNGObject;

	private final String CUSTOM_TEMPLATE_COLLECTION = "customtemplates";
	private final String USER_COLLECTION = "users";

	/**
	 * The deletion happens before the try block. Any failure while the users are read or the
	 * templates are created is only logged, so a run that fails midway can leave some users, or
	 * all of them, without templates.
	 */
	public void createDefaultTemplatesForUsers() {	   

		List<Identification> idtemp = locatorCustomTemplateNGObject.query(null, null);
		if (!idtemp.isEmpty()) {
			locatorCustomTemplateNGObject.deleteBulk(idtemp);	
		}
		try {
			List<Identification> identifications = userNGObject.query(null, null);
			List<User> users = new ArrayList<User>();
			// Fetches every attribute the user object names for all user identifications in one
			// bulk call. It returns one attribute map per identification.
			Map<Identification, Map<String, Object>> maps = userNGObject.getBulkAttributes(identifications,
					(String[])userNGObject.getAttributesName().toArray(new String[0]));
			// Users are created in the key order of the returned map, so the creation order
			// follows that map and not the query result.
			for (Identification serverId: maps.keySet()) {
				User user = (User) 
						ModelUtilProvider.getModelUtil().toObject(maps.get(serverId), User.class);
				users.add(user);
			}
			if (users != null) {
				// One column list is built once per run, and that same list instance is put into
				// every template map for every user.
				List<TemplateField> columnsList = createColumnsCollection();
				for (Iterator<User> itr = users.iterator(); itr.hasNext(); ){
					User user = itr.next();
					Map<String, Object> maptemp1 = new HashMap<String, Object>();
					maptemp1.put("key", "template1");
					maptemp1.put("name", "Template 1");
					maptemp1.put("user", user.getLogin());
					maptemp1.put("columns", columnsList);
					// Each template gets a fresh Identification, so the two templates of one user
					// and the templates of different users are stored as separate records.
					Identification idtemp1 = createIdentifaction();
					locatorCustomTemplateNGObject.create(idtemp1, maptemp1);

					Map<String, Object> maptemp2 = new HashMap<String, Object>();
					maptemp2.put("key", "template2");
					maptemp2.put("name", "Template 2");
					maptemp2.put("user", user.getLogin());
					maptemp2.put("columns", columnsList);
					Identification idtemp2 = createIdentifaction();
					locatorCustomTemplateNGObject.create(idtemp2, maptemp2);
				}
			}
		} catch (Exception e) {
			NGLogger.error(logger, "createDefaultTemplatesForUsers", e);
		}
	}

	/**
	 * Builds a new list on each call. The insertion order sets the column order, and every field
	 * is created with the flag true.
	 */
	private List<TemplateField> createColumnsCollection(){
		List<TemplateField> columns = new ArrayList<TemplateField> ();
		
		//EndStation IP Address
		columns.add(new TemplateField("ipAddress",true));
		
		//MAC Address
		columns.add(new TemplateField("macAddress",true));
		
		//LMDP Location
		columns.add(new TemplateField("switchIpAddress",true));
		
		//Time Stamp
		columns.add(new TemplateField("timeStamp",true));
		
		//L3 Domain
		columns.add(new TemplateField("domainStr",true));
		
		//Status
		columns.add(new TemplateField("dispositionStr",true));
		//L2 VLAN
		columns.add(new TemplateField("vlanId",true));
		
		//Slot/Port
		columns.add(new TemplateField("slotPortStr",true));
		
		//Port Description
		columns.add(new TemplateField("portAlias",true));
		
		//Port Admin State 
		columns.add(new TemplateField("portStatusStr",true));
		
		//Port Speed
		columns.add(new TemplateField("portSpeed",true));
		
		//Port Duplex mode
		columns.add(new TemplateField("portDuplexModeStr",true));
		
		//Device
		columns.add(new TemplateField("endstationName",true));
		
		//L3 Device IP Address
		columns.add(new TemplateField("switchDnsName",true));
		
		//L3 Device Name
		columns.add(new TemplateField("switchSysName",true));
		
		//Updated
		columns.add(new TemplateField("lastUpdated",true));
		
		//User Name
		columns.add(new TemplateField("userName",true));
		
		//VRF ID
		columns.add(new TemplateField("vrfId",true));
		
		//UNP
		columns.add(new TemplateField("unp",true));
		
		//Classification Source
		columns.add(new TemplateField("classificationSourceStr",true));
		
		//Service Id
		columns.add(new TemplateField("serviceId",true));
		
		//ISID
		columns.add(new TemplateField("isid",true));
		
		//Chassis
		columns.add(new TemplateField("chassis",true));

		//clearpass info
		columns.add(new TemplateField("clearpassUserName",true));
		// The fifteen fields with the clearpass prefix run from the user name through the time
		// stamp.
		columns.add(new TemplateField("clearpassMacVendor",true));
		columns.add(new TemplateField("clearpassDeviceCategory",true));
		columns.add(new TemplateField("clearpassDeviceFamily",true));
		columns.add(new TemplateField("clearpassDeviceName",true));
		columns.add(new TemplateField("clearpassHostName",true));
		columns.add(new TemplateField("clearpassSponsorName",true));
		columns.add(new TemplateField("clearpassVisitorName",true));
		columns.add(new TemplateField("clearpassVisitorCompany",true));
		columns.add(new TemplateField("clearpassExpiresAt",true));
		columns.add(new TemplateField("clearpassValidFrom",true));
		columns.add(new TemplateField("clearpassValidTo",true));
		columns.add(new TemplateField("clearpassUserType",true));
		columns.add(new TemplateField("clearpassServer",true));
		columns.add(new TemplateField("clearpassTimeStamp",true));
		
		//SSID
		columns.add(new TemplateField("ssid",true));
		//WLAN Service
		columns.add(new TemplateField("wlanService",true));
		//Authentication type
		columns.add(new TemplateField("authType",true));
		//Authentication Status
		columns.add(new TemplateField("authStatus",true));
		
		//physical location
		columns.add(new TemplateField("physicalLocation",true));

		return columns;
	}

	/**
	 * Creates a new identification object
	 */
	private Identification createIdentifaction(){
		// Uses the no-argument constructor; any value the identification then holds comes from
		// Identification itself.
		return new Identification();
	}
}
