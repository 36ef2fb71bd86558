/*
 * Loads user roles from the data pond service instead of the base implementation. init builds the
 * service once, after injection, from the configured server URL, username and password.
 * getUserRoles then turns the requested role names into a JSON $in query, URL-encodes it, and maps
 * each returned role to its delegator. When the configured OV mode is global, each role first
 * takes its global feature access list. The mode comes from the property configurer, which must be
 * set through its setter before any roles are queried.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt;

import com.lorrero.ov.ngnms.appserver.login.cloud.DataPondService;
import com.lorrero.ov.ngnms.domain.model.usermgmt.UserRole;
import com.lorrero.ov.ngnms.licensing.api.OvMode;
import com.lorrero.ov.ngnms.multitenancy.datapond.DataPondQueryResponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.DataPondRole;
import com.lorrero.ov.ngnms.multitenancy.datapond.service.DataPondServiceFactory;
import com.lorrero.ov.ngnms.properties.OvProperties;
import com.lorrero.ov.ngnms.properties.OvPropertyPlaceholderConfigurer;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

import rx.Observable;

public class DataPondUserManagementImpl extends UserManagementImpl {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DataPondUserManagementImpl.class);

	@Value("${datapond.serverUrl}")
	private String parseUrl;
	
	@Value("${datapond.username}")
	private String username;

	@Value("${datapond.password}")
	private String password;
	
	private DataPondServiceFactory dataPondServiceFactory;
	
	private DataPondService dataPondService = null;

	private OvPropertyPlaceholderConfigurer ovPropertyPlaceholderConfigurer;
	
	@PostConstruct
	public void init() {
		dataPondServiceFactory = new DataPondServiceFactory(parseUrl, username, password);
		dataPondService = (DataPondService) dataPondServiceFactory.newService(DataPondService.class);
	}

	public OvPropertyPlaceholderConfigurer getOvPropertyPlaceholderConfigurer() {
		return ovPropertyPlaceholderConfigurer;
	}

	public void setOvPropertyPlaceholderConfigurer(
			OvPropertyPlaceholderConfigurer ovPropertyPlaceholderConfigurer) {
		this.ovPropertyPlaceholderConfigurer = ovPropertyPlaceholderConfigurer;
	}
	
	/**
	 * Falls back to "CAPEX" when there are no properties or no appserver.ovMode entry. A value
	 * that is not a String throws ClassCastException.
	 */
	public String getOVMode() {
		String ovMode = "CAPEX";
		OvProperties ovProperties = ovPropertyPlaceholderConfigurer.getOvProperties();
        if (ovProperties != null) {
            Object obj = ovProperties.getProperty("appserver.ovMode");
            if (obj != null) {
                ovMode = (String) obj;
            }
        }
		return ovMode;
	}

	@Override
	protected List<UserRole> getUserRoles(Set<String> userRolesOfUser) {
		try {
			// Example: the set {"admin","viewer"} becomes { "roleName" : {"$in" :
			// ["admin","viewer"] } } before encoding. The set's iteration order does not matter to
			// an $in match.
			String query = "{ \"roleName\" : {\"$in\" : %s } }";
			String inValue = new ObjectMapper().writeValueAsString(userRolesOfUser);
			return dataPondService.getUserRoles(URLEncoder.encode(String.format(query, inValue), "UTF-8"))
					.map(DataPondQueryResponse::getResults).flatMap(Observable::from).map(item -> {
						DataPondRole dpRole = item;
						// In global OV mode the role uses its global feature access list
						if (getOVMode().equals(String.valueOf(OvMode.GLOBAL_OV))) {
							dpRole.setFeatureAccessList(dpRole.getGlobalOVFeatureAccessList());
						}
						return dpRole.getDelegator();
					}).toList().toBlocking().single();
		} catch (IOException e) {
			// A serialization or encoding failure is logged and reported as an empty role list,
			// not thrown.
			LOGGER.error("Could not get user roles", e);
			return Collections.emptyList();
		}
	}


}
