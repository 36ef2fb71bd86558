/*
 * After a tenant restore, re-resolves AG redirect server hosts by calling the shared
 * AGRedirectServerHostResolver's no-argument methods. Those methods act on the tenant context
 * already current. It registers under the app name ag and never reports data as already
 * initialised.
 */
package com.lorrero.ov.ngnms.services.ovclient.cloud.tenantmgmt;

import com.lorrero.ov.ngnms.multitenancy.cloud.event.TenantDataInitializer;
import com.lorrero.ov.ngnms.services.ovclient.ag.AGRedirectServerHostResolver;

import org.springframework.beans.factory.annotation.Autowired;

public class RestoredAGRedirectServerHostResolver extends TenantDataInitializer {
	@Autowired
	private AGRedirectServerHostResolver agRedirectServerHostResolver;
	public void completedRestoreTenant() {
		agRedirectServerHostResolver.resolveHostsForGlobalConfigurations();
		agRedirectServerHostResolver.resolveHostsForGlobalConfigurationDeviceConfigs();
	}

	@Override
	public String getAppName() {
		return "ag";
	}

	@Override
	public boolean isAlreadyInitData() {
		return false;
	}

}
