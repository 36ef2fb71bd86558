/*
 * Looks up a user by login name in the data pond service, replacing the superclass's user lookup.
 * The injected factory supplies the service each time a query runs.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt;

import com.lorrero.ov.ngnms.appserver.login.cloud.DataPondServiceFactory;
import com.lorrero.ov.ngnms.domain.model.usermgmt.User;
import com.lorrero.ov.ngnms.multitenancy.datapond.Criteria;
import com.lorrero.ov.ngnms.multitenancy.datapond.DataPondQueryResponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.DataPondUser;

import org.springframework.beans.factory.annotation.Autowired;

import rx.Observable;

public class DataPondUserManagementDbOperations extends
		UserManagementDbOperations {

	@Autowired
	private DataPondServiceFactory dataPondServiceFactory;

	@Override
	protected User findUserByLogin(String loginName) {
		// The login is lower-cased before matching, so "Admin" and "ADMIN" both query for "admin".
		// A null loginName throws NullPointerException here.
		String criteria = Criteria.where("login")
				.is(loginName.toLowerCase()).toJsonQuery();
		// Blocks until the service answers, then takes the first result's delegator, or null when
		// the results are empty.
		return dataPondServiceFactory.getDatapondService()
				.getUser(criteria).map(DataPondQueryResponse::getResults)
				.flatMap(Observable::from)
				.map(DataPondUser::getDelegator).firstOrDefault(null)
				.toBlocking().single();
	}
	
}
