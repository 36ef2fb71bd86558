/*
 * Re-resolves redirect server hosts stored in AG global configurations and in AP-group device
 * configurations, then saves them back. On a cloud product line, construction runs init. Init
 * walks every tenant, sets that tenant's multi-tenancy context, processes both repositories and
 * clears the context again. The no-argument resolve methods act on whatever tenant context is
 * already current, which is how RestoredAGRedirectServerHostResolver uses them after a restore.
 * Errors are logged and swallowed at each level, so no method here throws to its caller.
 */
package com.lorrero.ov.ngnms.services.ovclient.ag;

import com.alcatel.ov1.util.shared.ProductLine;
import com.lorrero.ov.ngnms.ag2.AGUtils;
import com.lorrero.ov.ngnms.ag2.domain.model.AGGlobalConfiguration;
import com.lorrero.ov.ngnms.ag2.domain.model.deviceconfig.AGGlobalConfigurationDeviceConfig;
import com.lorrero.ov.ngnms.ag2.domain.repositories.AGGlobalConfigurationRepository;
import com.lorrero.ov.ngnms.ag2.domain.repositories.deviceconfig.AGGlobalConfigurationDeviceConfigRepository;
import com.lorrero.ov.ngnms.ag2.requestobjects.AGDeviceType;
import com.lorrero.ov.ngnms.domain.feature.repositories.tenantmgmt.TenantInfoRepository;
import com.lorrero.ov.ngnms.domain.model.tenantmgmt.TenantInfo;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AGRedirectServerHostResolver {
	private static final Logger LOGGER = LoggerFactory.getLogger(AGRedirectServerHostResolver.class);
	
	private TenantInfoRepository tenantInfoRepository;
	private AGGlobalConfigurationRepository globalConfigurationRepository;
	private AGGlobalConfigurationDeviceConfigRepository globalConfigurationDeviceConfigRepository;

	public AGRedirectServerHostResolver(TenantInfoRepository tenantInfoRepository,
			AGGlobalConfigurationRepository globalConfigurationRepository,
			AGGlobalConfigurationDeviceConfigRepository globalConfigurationDeviceConfigRepository) {
		this.tenantInfoRepository = tenantInfoRepository;
		this.globalConfigurationRepository = globalConfigurationRepository;
		this.globalConfigurationDeviceConfigRepository = globalConfigurationDeviceConfigRepository;
		// Resolution runs inside the constructor, so all three repositories must be usable at
		// construction time. Off the cloud product line nothing runs until init is called
		// explicitly.
		if (ProductLine.isCloud()) {
			init();
		}
	}
	public void init(){
		try{
			MultiTenancyUtils.clearContext();
			List<TenantInfo> tenantInfos = tenantInfoRepository.findAll();
			LOGGER.info("Start to resolve redirectServerHosts for tenants {}", tenantInfos);
			for(TenantInfo tenantInfo:tenantInfos){
				resolveHostsForGlobalConfigurations(tenantInfo.getTenantId());
				resolveHostsForGlobalConfigurationDeviceConfigs(tenantInfo.getTenantId());
			}
		}catch(Exception e){
			// Each per-tenant resolve catches its own errors, so this catch sees failures in
			// reading tenants or in switching context. One such failure ends the loop for all
			// remaining tenants.
			LOGGER.error("An error occurred when resolving redirectServerHosts for tenants");
		}
	}
	public void resolveHostsForGlobalConfigurations(String tenantId){
		// The tenant context must be set before the inner call, which reads and saves under
		// whatever context is current. Because the inner call catches its own exceptions, the
		// clear after it is normally reached.
		MultiTenancyUtils.setContext(new MultiTenancyCloudContext(tenantId));
		resolveHostsForGlobalConfigurations();
		MultiTenancyUtils.clearContext();
	}
	public void resolveHostsForGlobalConfigurationDeviceConfigs(String tenantId){
		MultiTenancyUtils.setContext(new MultiTenancyCloudContext(tenantId));
		resolveHostsForGlobalConfigurationDeviceConfigs();
		MultiTenancyUtils.clearContext();
	}
	public void resolveHostsForGlobalConfigurations(){
		try{
			LOGGER.info("Start to resolve redirectServerHosts of AGGLobalConfigurations");
			List<AGGlobalConfiguration> globalConfigurations = globalConfigurationRepository.findAll();
			// Each configuration is updated in place by AGUtils, then the whole list is saved in
			// one call, and an empty list still reaches save. An exception from any entry skips
			// the save for every entry.
			for(AGGlobalConfiguration globalConfiguration:globalConfigurations){
				AGUtils.resolveHostForAGGlobalConfiguration(globalConfiguration, LOGGER);
			}
			globalConfigurationRepository.save(globalConfigurations);
		}catch(Exception e){
			LOGGER.error("An error ocurred when resolving redirectServerHosts of AGGlobalConfigurations",e);
		}finally{
			LOGGER.info("Resolving redirectServerHosts for AGGlobalConfigurations finished");
		}
	}
	public void resolveHostsForGlobalConfigurationDeviceConfigs(){
		try{
			LOGGER.info("Start to resolve redirectServerHosts of AGGlobalConfigurationDeviceConfigs");
			List<AGGlobalConfigurationDeviceConfig> globalConfigurationDeviceConfigs = globalConfigurationDeviceConfigRepository.findAll();
			for(AGGlobalConfigurationDeviceConfig globalConfigurationDeviceConfig:globalConfigurationDeviceConfigs){
				// Only AP_GROUP entries get their profile info re-resolved, yet every entry is
				// saved. For example, of three configs with one AP group, one is changed and all
				// three are passed to save.
				if(AGDeviceType.AP_GROUP.equals(globalConfigurationDeviceConfig.getDeviceType())){
					AGUtils.resolveHostForUpdateAttrs(globalConfigurationDeviceConfig.getProfileInfo(), LOGGER);
				}
			}
			globalConfigurationDeviceConfigRepository.save(globalConfigurationDeviceConfigs);
		}catch(Exception e){
			LOGGER.error("An error ocurred when resolving redirectServerHosts of AGGlobalConfigurationDeviceConfigs",e);
		}finally{
			LOGGER.info("Resolving redirectServerHosts for AGGlobalConfigurationDeviceConfigs finished");
		}

	}
}
