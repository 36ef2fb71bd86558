/*
 * Builds discovery tasks of two kinds and wires each one for progress reporting. The lite builders
 * create a task, then create a callback that holds the task, the shared DiscoveryLiteCache and the
 * JMS properties, sender provider and progress destination, and bind it back with setCallBack.
 * Those three JMS fields are set only through their setters, so a callback built before the
 * setters run gets nulls. The integrate builders create no callback: they store a
 * PollDevicesControlObject in DiscoveryIntegrateCache under the trigger id and give the same
 * object to the task. setRealIP swaps the tenant context out around a repository lookup and
 * restores it afterwards.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.util.shared.NetAddressException;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.feature.repositories.tenantmgmt.TenantDeviceMappingRepository;
import com.lorrero.ov.ngnms.domain.model.tenantmgmt.TenantDeviceMapping;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.DeviceConfigurationTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PingTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollLinksTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.RediscoveryTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.ConfigDeviceOperationsCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.DiscoveryLiteCustomPollCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.DiscoveryLitePingCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.DiscoveryLitePollLinksCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.DiscoveryLiteRediscoverCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.DiscoveryLiteSweepCallBack;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DeviceBopConfigurationTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteCustomPollTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLitePingTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLitePollLinksTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteRediscoveryTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteSweepDiscoveryTask;
import com.lorrero.ov.ngnms.services.ovclient.tasks.SingleDiscoveryListItemTask;

import java.rmi.RemoteException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @brief a class that help the discoveryLite package (class) be independent, such as when need JMS Sender (need
 *        jmsProperties,JmsSenderProvider,DestinationInfo).
 *
 */
public class DiscoveryLiteHelper
{

	/**
	 * JMS settings handed unchanged to every lite callback and to the BOP configuration task; null
	 * until setJmsProperties is called.
	 */
	private Properties        jmsProperties;
	private JmsSenderProvider senderProvider;
	private DestinationInfo   discoveryProgressDestination;
	/**
	 * Optional injection, so this may stay null; setRealIP checks it before use, and nothing else
	 * in this class reads it.
	 */
	@Autowired(
		required = false)
	private TenantDeviceMappingRepository m_mappingRepo;

	//Hold the current value for an ip address in the shared device map of the discovery item tasks
	public void putDeviceToDeviceToCurrentMap(String ip_address, String current_address)
	{
		SingleDiscoveryListItemTask.getDeviceToCurrentMap().put(ip_address, current_address);
	}

	/**
	 * Delegates unchanged to the static DeviceInfoManager check, so callers can depend on this
	 * helper instead of that class.
	 */
	public boolean isEthOamSupported(DiscoveryListItem discoveryListItem)
	{
		return DeviceInfoManager.isEthOamSupported(discoveryListItem);
	}

	public void setJmsProperties(Properties jmsProperties)
	{
		this.jmsProperties = jmsProperties;
	}

	public void setSenderProvider(JmsSenderProvider senderProvider)
	{
		this.senderProvider = senderProvider;
	}

	public void setDiscoveryProgressDestination(DestinationInfo discoveryProgressDestination)
	{
		this.discoveryProgressDestination = discoveryProgressDestination;
	}

	/**
	 * Unlike the other lite builders, the sweep callback gets no per-target progress step, because
	 * no target array is read here.
	 */
	public DiscoveryLiteSweepDiscoveryTask buildDiscoveryLiteSweepDiscoveryTask(
	    DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info, String triggerId,
	    DiscoveryLiteCache discoveryLiteCache) throws NetAddressException, NGMessagingException, RemoteException
	{
		DiscoveryLiteSweepDiscoveryTask task = new DiscoveryLiteSweepDiscoveryTask(discoveryOperations, info,
		    triggerId, discoveryLiteCache);

		// create callback & bind the callback
		DiscoveryLiteSweepCallBack callback = new DiscoveryLiteSweepCallBack(jmsProperties, discoveryProgressDestination,
		    senderProvider, task, discoveryLiteCache);

		// The binding comes after both objects exist, because the callback's constructor already
		// needs the task reference; the task and callback then point at each other.
		task.setCallBack(callback);

		return task;
	}

	/**
	 * isMdns is passed only to the callback, not to the task. The progress step is 100 divided by
	 * the number of rediscovery targets: with 4 targets each finished device adds 25.0. An empty
	 * target array gives a float division by zero, which yields Infinity rather than an exception.
	 * A null array throws NullPointerException.
	 */
	public DiscoveryLiteRediscoveryTask buildDiscoveryLiteRediscoveryTask(DiscoveryOperations discoveryOperations,
	    DiscoveryLiteInfo info, String triggerId, DiscoveryLiteCache discoveryLiteCache, boolean isMdns)
	    throws NetAddressException, NGMessagingException, RemoteException
	{
		DiscoveryLiteRediscoveryTask task = new DiscoveryLiteRediscoveryTask(discoveryOperations, info, triggerId,
		    discoveryLiteCache);
		// create callback & bind the callback
		DiscoveryLiteRediscoverCallback callback = new DiscoveryLiteRediscoverCallback(100.0f
		    / info.getRediscoveryTarget().length, jmsProperties, discoveryProgressDestination, senderProvider, task,
		    isMdns, discoveryLiteCache);
		task.setCallBack(callback);
		return task;
	}

	/**
	 * This builder creates no callback: progress goes through the reporter and the control object,
	 * which is also stored in the cache. It declares none of the lite builders'
	 * NetAddressException or RemoteException.
	 */
	public RediscoveryTask buildIntegrateRediscoveryTask(DiscoveryOperations discoveryOperations,
	    DiscoveryLiteInfo info, String triggerId, DiscoveryIntegrateCache cache, TaskExecutor taskExecutor,
	    PollerRequester pollerRequester, DeviceRepository deviceRepository, PollDevicesReporterIntegrator reporter,
	    boolean isMdns) throws NGMessagingException
	{

		// The control object is keyed by the trigger id and tracks the same rediscovery targets
		// the task will work on.
		PollDevicesControlObject controlObject = new PollDevicesControlObject(triggerId,
		    info.getRediscoveryTarget());

		// store work-progress to cache for query
		cache.putDiscoveryTaskCache(triggerId, controlObject);

		// create task
		RediscoveryTask task = new RediscoveryTask(triggerId, info, cache, reporter, taskExecutor, discoveryOperations,
		    pollerRequester, deviceRepository, controlObject);

		return task;
	}

	/**
	 * Same wiring as the rediscovery builder, with a ping callback: each of n targets adds 100/n,
	 * so 5 targets give 20.0 per device.
	 */
	public DiscoveryLitePingTask buildDiscoveryLitePingTask(DiscoveryOperations discoveryOperations,
	    DiscoveryLiteInfo info, String triggerId, DiscoveryLiteCache discoveryLiteCache, boolean isMdns)
	    throws NetAddressException, NGMessagingException, RemoteException
	{
		DiscoveryLitePingTask task = new DiscoveryLitePingTask(discoveryOperations, info, triggerId, discoveryLiteCache);
		// create callback & bind the callback
		DiscoveryLitePingCallback callback = new DiscoveryLitePingCallback(
		    100.0f / info.getRediscoveryTarget().length, jmsProperties, discoveryProgressDestination, senderProvider,
		    task, isMdns, discoveryLiteCache);

		task.setCallBack(callback);
		return task;
	}

	/**
	 * Mirrors buildIntegrateRediscoveryTask but returns a PingTask. The control object is cached
	 * before the task exists, so progress for this trigger id can be queried as soon as this
	 * method returns.
	 */
	public PingTask buildIntegratePingTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info,
	    String triggerId, DiscoveryIntegrateCache cache, TaskExecutor taskExecutor, PollerRequester pollerRequester,
	    DeviceRepository deviceRepository, PollDevicesReporterIntegrator reporter, boolean isMdns)
	    throws NGMessagingException
	{
		PollDevicesControlObject controlObject = new PollDevicesControlObject(triggerId,
		    info.getRediscoveryTarget());

		// store work-progress to cache for query
		cache.putDiscoveryTaskCache(triggerId, controlObject);

		// create task
		PingTask task = new PingTask(triggerId, info, cache, reporter, taskExecutor, discoveryOperations,
		    pollerRequester, deviceRepository, controlObject);

		return task;

	}

	/**
	 * Same per-target step as ping and rediscovery (100 divided by the number of targets), bound
	 * to a custom-poll callback.
	 */
	public DiscoveryLiteCustomPollTask buildDiscoveryLiteCustomPollTask(DiscoveryOperations discoveryOperations,
	    DiscoveryLiteInfo info, String triggerId, DiscoveryLiteCache discoveryLiteCache, boolean isMdns)
	    throws NetAddressException, NGMessagingException, RemoteException
	{
		DiscoveryLiteCustomPollTask task = new DiscoveryLiteCustomPollTask(discoveryOperations, info, triggerId,
		    discoveryLiteCache);
		// create callback & bind the callback
		DiscoveryLiteCustomPollCallback callback = new DiscoveryLiteCustomPollCallback(
		    100.0f / info.getRediscoveryTarget().length, jmsProperties, discoveryProgressDestination, senderProvider,
		    task, isMdns, discoveryLiteCache);
		task.setCallBack(callback);
		return task;
	}

	/**
	 * Link polling uses 50 instead of 100 as the numerator: with 4 targets each adds 12.5, so all
	 * targets together account for 50. The callback also receives discoveryOperations, which no
	 * other lite callback gets.
	 */
	public DiscoveryLitePollLinksTask buildDiscoveryLitePollLinksTask(DiscoveryOperations discoveryOperations,
	    DiscoveryLiteInfo info, String triggerId, DiscoveryLiteCache discoveryLiteCache) throws NetAddressException,
	    NGMessagingException, RemoteException
	{
		DiscoveryLitePollLinksTask task = new DiscoveryLitePollLinksTask(discoveryOperations, info, triggerId,
		    discoveryLiteCache);

		// create callback & bind the callback
		DiscoveryLitePollLinksCallback callback = new DiscoveryLitePollLinksCallback(
		    50.0f / info.getRediscoveryTarget().length, jmsProperties, discoveryProgressDestination, senderProvider, task,
		    discoveryLiteCache, discoveryOperations);

		task.setCallBack(callback);

		return task;
	}

	/**
	 * The step comes from the IP array rather than from a DiscoveryLiteInfo: with 2 addresses each
	 * adds 50.0. An empty array gives Infinity and a null array throws. The task itself also
	 * receives the JMS fields, not only its callback.
	 */
	public DeviceBopConfigurationTask buildDeviceBopConfigurationTask(Integer opCode, String loadImageDir, long delay,
	    String triggerId, String[] ipAddresses, DiscoveryLiteCache discoveryLiteCache) throws NGMessagingException
	{

		DeviceBopConfigurationTask task = new DeviceBopConfigurationTask(opCode, loadImageDir, delay, triggerId,
		    ipAddresses, jmsProperties, senderProvider, discoveryProgressDestination, discoveryLiteCache);

		// The callback is bound through setCallback, not setCallBack as on the other lite tasks.
		ConfigDeviceOperationsCallback callback = new ConfigDeviceOperationsCallback(100.0f / ipAddresses.length,
		    triggerId, jmsProperties, senderProvider, discoveryProgressDestination, discoveryLiteCache);
		task.setCallback(callback);

		return task;
	}

	/**
	 * Same cache-then-task order as the other integrate builders, producing a PollLinksTask from
	 * the rediscovery targets.
	 */
	public PollLinksTask buildIntegratedPollLinksTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info,
	    String triggerId, DiscoveryIntegrateCache cache, TaskExecutor taskExecutor, PollerRequester pollerRequester,
	    DeviceRepository deviceRepository, PollDevicesReporterIntegrator reporter, boolean isMdns)
	    throws NGMessagingException
	{
		PollDevicesControlObject controlObject = new PollDevicesControlObject(triggerId,
		    info.getRediscoveryTarget());

		// store work-progress to cache for query
		cache.putDiscoveryTaskCache(triggerId, controlObject);

		// create task
		PollLinksTask task = new PollLinksTask(triggerId, info, cache, reporter, taskExecutor, discoveryOperations,
		    pollerRequester, deviceRepository, controlObject);

		return task;
	}

	/**
	 * Here the control object tracks the given IP addresses, since there is no DiscoveryLiteInfo;
	 * it takes no DiscoveryOperations or PollerRequester and declares no checked exceptions.
	 */
	public DeviceConfigurationTask buildIntegratedDeviceBopConfigurationTask(Integer opCode, String loadImageDir,
	    long delay, String triggerId, String[] ipAddresses, DiscoveryIntegrateCache cache, TaskExecutor taskExecutor,
	    DeviceRepository deviceRepository, PollDevicesReporterIntegrator reporter)
	{

		PollDevicesControlObject controlObject = new PollDevicesControlObject(triggerId, ipAddresses);

		// store work-progress to cache for query
		cache.putDiscoveryTaskCache(triggerId, controlObject);

		// create task
		DeviceConfigurationTask task = new DeviceConfigurationTask(opCode, loadImageDir, delay, triggerId, ipAddresses,
		    cache, reporter, taskExecutor, deviceRepository, controlObject);

		return task;
	}

	/**
	 * @brief set the real IP of the device (different from VPN ip), looked up in the tenant device mapping
	 * @param vpnIP the VPN ip of the device
	 * @param newDLI the device to set IP to
	 */
	public void setRealIP(String vpnIP, DiscoveryListItem newDLI)
	{
		// The repository is optional at injection time, so calling this method without one fails
		// fast instead of throwing NullPointerException later.
		if (m_mappingRepo == null)
			throw new IllegalArgumentException("TenantDeviceMappingRepository must not be null");

		// The current context is captured before clearing, so the finally block can reinstate it
		// even when the lookup or one of the checks below throws.
		MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();
		MultiTenancyUtils.clearContext();

		try
		{
			// Each failure throws IllegalArgumentException and leaves newDLI untouched. A missing
			// mapping fails, and so does a real IP that StringUtils.isEmpty reports as null or "".
			TenantDeviceMapping mapping = m_mappingRepo.findByVpnIP(vpnIP);
			if (mapping == null)
				throw new IllegalArgumentException("Cannot find mapping with vpnIP " + vpnIP);

			String realIP = mapping.getDeviceIP();
			if (StringUtils.isEmpty(realIP))
				throw new IllegalArgumentException("Cannot find real IP in mapping " + mapping);

			newDLI.setIpAddress(realIP);
		}
		finally
		{
			MultiTenancyUtils.setContext(context);
		}
	}

}
