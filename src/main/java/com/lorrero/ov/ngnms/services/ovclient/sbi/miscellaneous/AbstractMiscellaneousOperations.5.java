package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.appframework.shared.DiscoveryUtils;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ClientPropertyAdapterFactory;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultClientPropertyErrorStrategy;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.traps.client.UniqueTrapTarget;
import com.alcatel.ov1.traps.shared.BOPTrapConfigData;
import com.alcatel.ov1.traps.shared.HANTrapConfigData;
import com.alcatel.ov1.traps.shared.TrapConfigDataExt;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.models.OvWmaConstants;
import com.lorrero.ov.ngnms.domain.repositories.UserRepository;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.properties.OvProperties;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigTrapListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigTrapListResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigureConfigRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigureConfigResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.ConfiguredTrapsBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.HANConfiguredTrapsBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.HANTrapConfigurationBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapStateEnum;
import com.lorrero.ov.ngnms.services.ovclient.sbi.notification.NotificationManager;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * AbstractMiscellaneousOperations : class handles
 * different miscellaneous requests.
 */
public abstract class AbstractMiscellaneousOperations implements
		MiscellaneousOperations {

	@Autowired
	UserRepository user;

	@Autowired
	TrapOperations trapOperation;

	@Autowired
	NotificationManager notificationManager;

	static final String protocols[] = { "SNMPv1", "SNMPv2", "SNMPv3" };
	private static final Logger LOGGER = LoggerFactory
			.getLogger(AbstractMiscellaneousOperations.class);

	private static final String APPSERVER_CONFIG_FILE = "appserver"
			+ File.separator + "config.properties";

	public String getServerIP() {
		OvProperties props = new OvProperties();
		try {
			props.load(System.getenv().get("NG_SHARED_DIR") + File.separator
					+ APPSERVER_CONFIG_FILE);
		} catch (ConfigurationException e) {
			LOGGER.error(
					"AbstractMiscellaneousOperations : getServerIP : got exception ",
					e);
		}
		return (String) props.getProperty("appserver.serverIp");
	}

	public Integer getPortValue() {
		int portValue = 162;
		if (trapOperation != null) {
			try {
				String strPortValue = trapOperation.getTrapServiceAttribute(
						"TrapListenPort").toString();
				if (StringUtils.isNotBlank(strPortValue)) {
					portValue = Integer.parseInt(strPortValue.trim());
				}
			} catch (Exception e) {
				LOGGER.error(
						"AbstractMiscellaneousOperations : getTrapConfigServerInfo : error reading port number from persistence. Default to 162 ",
						e);
			}
		}
		return portValue;
	}

	@Override
	public GetTrapConfigTrapListResponseObject getTrapConfigTrapList(
			GetTrapConfigTrapListRequestObject request) throws Exception {
		LOGGER.debug("AbstractMiscellaneousOperations : getTrapConfigTrapList...");
		GetTrapConfigTrapListResponseObject response = new GetTrapConfigTrapListResponseObject(
				request.getUniqueRequestId());
		try {
			String[] os6xTraps = DeviceInfoManager.getOS62xx17TrapArray();
			response.setOs62xxTraps(response
					.convertArrayToTrapNamesList(os6xTraps));

			String[] bopTraps = DeviceInfoManager.getBOPTrapArray();
			response.setBopTraps(response.convertArrayToTrapNamesList(bopTraps));

			String[] os10kTraps = DeviceInfoManager.getOS10KTrapArray();
			response.setOs7xTraps(response.convertArrayToTrapNamesList(os10kTraps));
			
			String[] hanTraps = DeviceInfoManager.getHANTrapArray();
			List<String> hanTrapsList = new ArrayList<String>(Arrays.asList(hanTraps));
			List<String> wipTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_WIPS_TRAPS));
			List<String> unsupportedTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_UNSUPPORTED_TRAPS));
			hanTrapsList.removeAll(wipTrapsList);
			hanTrapsList.removeAll(unsupportedTrapsList);
			
			String[] hanTrapsWithoutWipUnsupportedTraps = new String[hanTrapsList.size()];
			
			response.setHanTraps(response
					.convertArrayToTrapNamesList(hanTrapsList.toArray(hanTrapsWithoutWipUnsupportedTraps)));

		} catch (Exception e) {
			LOGGER.error(
					"AbstractMiscellaneousOperations : getTrapConfigTrapList : got exception ",
					e);
			throw e;
		}
		return response;
	}

	@Override
	public GetTrapConfigureConfigResponseObject getConfiguredTrapConfig(GetTrapConfigureConfigRequestObject request)
			throws Exception {
		LOGGER.debug("AbstractMiscellaneousOperations : getConfiguredTrapConfig...");
		GetTrapConfigureConfigResponseObject response = new GetTrapConfigureConfigResponseObject(
				request.getUniqueRequestId());
		try {

			String[] ips = request.getDevices();
            String[] apGroups = request.getApGroups();
			List<DiscoveryListItem> bopips = new ArrayList<DiscoveryListItem>();
			List<DiscoveryListItem> os7xips = new ArrayList<DiscoveryListItem>();
			List<DiscoveryListItem> os62xxips = new ArrayList<DiscoveryListItem>();

			for (String ip : ips) {

				DiscoveryListItem target = DiscoveryUtils
						.getDiscoveryDeviceByAnyAddress(ip,
								DiscGetIpAddrType.UNIQUE_ONLY);
				if (target != null) {
					String sysId = target.getSysObjectId();

					if (DeviceInfoManager.isOS62XXDevice(sysId)) {
						os62xxips.add(target);
					} else if (DeviceInfoManager.isAlcatelRushmoreOrTOR(sysId)) {
						os7xips.add(target);
					} else if (DeviceInfoManager.isAlcatelBOPDevice(sysId)) {
						bopips.add(target);
					}
				}

			}
			
			response.setOs62xxTraps(processRetriveTrapsFor62xxDevice(os62xxips, request.getCurrentUser()));
			response.setOs7xTraps(processRetriveTrapsForBopDevice(os7xips, 102));
			response.setBopTraps(processRetriveTrapsForBopDevice(bopips, 101));
            response.setHanTraps(processRetriveTrapsForHANDevice(apGroups));

		} catch (Exception e) {
			LOGGER.error(
					"AbstractMiscellaneousOperations : getConfiguredTrapConfig : got exception ",
					e);
			throw e;
		}
		LOGGER.debug("AbstractMiscellaneousOperations : getConfiguredTrapConfig...result : {}" , response);
		return response;
	}

	private ConfiguredTrapsBean processRetriveTrapsFor62xxDevice(
			List<DiscoveryListItem> dList,String userName) {
		String[] traps = null;
		String refreshProperty = null;
		traps = DeviceInfoManager.getOS62xx17TrapArray();
		refreshProperty = "eventview/refreshOS62xxTrapConfig";
		User user;
		try {
			user = ServiceFactory.instance().getSecurityRemoteOperations()
					.getSecurityUser(ServiceFactory.instance().getLoginSessionId() , "admin");
			ConfiguredTrapsBean configuredTraps = new ConfiguredTrapsBean();
			Set<String> configureList = new TreeSet<String>();
			configuredTraps.setName("OS62XX");
			DiscoveryListItem target;

			ClientPropertyAdapter propertyAdapter = new ClientPropertyAdapter(
					user, refreshProperty, new UniqueTrapTarget());
			propertyAdapter
					.connect(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);

			ComponentDescriptor infoComp = propertyAdapter
					.getComponent("trapInfo");
			ComponentDescriptor targetComp = propertyAdapter
					.getComponent("targetIP");
			TrapConfigDataExt  trapConfigData;

			for (int count = 0; count < dList.size(); count++) {
				target = (DiscoveryListItem) dList.get(count);
				LOGGER.debug("processRetriveBopTrapsForDevice  target "
						+ target.toString());
				targetComp.setValue(target.getIpAddress());
				infoComp.setValue(null);
				 propertyAdapter
					.apply(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);
				 configuredTraps.setIpAddressString(target.getIpAddress());
				 if(targetComp.getException() == null && infoComp.getException() == null) {
					 Object obj = infoComp.getValue();
					 if(obj != null && obj instanceof TrapConfigDataExt) { 
						 trapConfigData = (TrapConfigDataExt)infoComp.getValue();
						 if(trapConfigData != null) {
								byte[] itemMask = (byte[])(trapConfigData.getMask() );
								configuredTraps.setProtocol(protocols[trapConfigData.getStationSnmpVersion()-1]);
								configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(trapConfigData.isTrapsEnabled()));
							
								for (int i = 0; i < itemMask.length; i++) {
									if (itemMask[i] == 2) {
										
										LOGGER.debug("processRetriveTrapsFor62xxDevice   " + target.getIpAddress() + " " + traps[i]);
										configureList.add(traps[i]);
									}
								}
							    					
						} else {
							configuredTraps.setProtocol(protocols[2]);
							configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(true));
						} 
					 }
				 }
			} 
			configuredTraps.setConfiguredTraps(configureList);
			return configuredTraps;
		} catch (Exception e) {
			return null;
		}

	}

	private ConfiguredTrapsBean processRetriveTrapsForBopDevice(
			List<DiscoveryListItem> dList, int type) {

		String[] traps = null;
		ConfiguredTrapsBean configuredTraps = new ConfiguredTrapsBean();
		Set<String> configureList = new TreeSet<String>();

		if (type == 101) {
			traps = DeviceInfoManager.getBOPTrapArray();
			configuredTraps.setName("BOP");
		} else if (type == 102) {
			traps = DeviceInfoManager.getOS10KTrapArray();
			configuredTraps.setName("OS7X");
		} else {
			LOGGER.debug("processRetriveBopTrapsForDevice. Unknown type for devices ");
			return configuredTraps;
		}

		DiscoveryListItem target;
		for (int count = 0; count < dList.size(); count++) {
			target = (DiscoveryListItem) dList.get(count);
			LOGGER.debug("processRetriveBopTrapsForDevice  target "
					+ target.toString());

			configuredTraps.setIpAddressString(target.getIpAddress());
			BOPTrapConfigData trapConfigData = (BOPTrapConfigData) target
					.getAppValue("SwitchTrapConfig", null);
			if (trapConfigData != null) {
				byte[] itemMask = (byte[]) (trapConfigData.getMask());
				configuredTraps.setProtocol(protocols[trapConfigData.getStationSnmpVersion() - 1]);
				configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(trapConfigData.isTrapsEnabled()));
				for (int i = 0; i < itemMask.length; i++) {
					if (itemMask[i] == 2) {

						LOGGER.debug("processRetriveBopTrapsForDevice   "
								+ target.getIpAddress() + " " + traps[i]);
						configureList.add(traps[i]);
					}
				}
			}
			 else {
					configuredTraps.setProtocol(protocols[2]);
					configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(true));
			}
		}
		configuredTraps.setConfiguredTraps(configureList);
		return configuredTraps;
	}

	/**
	 * processRetriveTrapsForHANDevice : process hap trap configuration while getting trap configuration.
	 * @param apGroups
	 * @return
	 * @throws UnknownHostException
	 * @throws Exception
	 */
	private HANConfiguredTrapsBean processRetriveTrapsForHANDevice(final String[] apGroups)
			throws UnknownHostException, Exception {
		HANConfiguredTrapsBean result = new HANConfiguredTrapsBean();
		Set<String> configureList = new TreeSet<String>();
		if (ArrayUtils.isNotEmpty(apGroups)) {
			String[] traps = DeviceInfoManager.getHANTrapArray();
			DiscoveryListItem dli = new DiscoveryListItem();
			HANTrapConfigData trapConfigData = null;
			byte[] itemMask = null;
			for (String apGroup : apGroups) {
				LOGGER.debug(
						"AbstractMiscellaneousOperations : processRetriveTrapsForHANDevice : process APGroup : {}",
						apGroup);
				trapConfigData = (HANTrapConfigData) dli.getHANAppValue(
						"SwitchTrapConfig", apGroup, null);
				if (trapConfigData != null) {
					itemMask = trapConfigData.getMask();
					try {
						result.setProtocol(protocols[trapConfigData
								.getStationSnmpVersion() - 1]);
					} catch (Exception ex) {
						LOGGER.error(
								"AbstractMiscellaneousOperations : processRetriveTrapsForHANDevice : exception while setting protocol ",
								ex);
						result.setProtocol(protocols[1]);
					}
					result.setState(MiscResponseConvertor
							.covertBoolToTrapState(trapConfigData
									.isTrapsEnabled()));
					for (int i = 0; i < itemMask.length; i++) {
						if (itemMask[i] == 2) {
							try {
								configureList.add(traps[i]);
							} catch (Exception ex) {
								LOGGER.debug(
										"AbstractMiscellaneousOperations : processRetriveTrapsForHANDevice : exception while adding trap : {}",
										ex);
							}
						}
					}
				} else {
					result.setProtocol(protocols[1]);
					result.setState(MiscResponseConvertor
							.covertBoolToTrapState(true));
				}
			}
			result.setApGroups(Arrays.asList(apGroups));
		} else {
			result.setProtocol(protocols[1]);
			result.setState(MiscResponseConvertor
					.covertBoolToTrapState(true));
			result.setApGroups(Collections.<String> emptyList());
		}
		result.setConfiguredTraps(configureList);
		result.setName("HAN");
		return result;
	}

	private List<DiscoveryListItem> getDiscoveryListItemList(final String[] ips) {
		List<DiscoveryListItem> devicesList = null;
		DiscoveryListItem target;
		if (ips != null && ips.length > 0) {
			devicesList = new ArrayList<DiscoveryListItem>();
			try {
				for (int count = 0; count < ips.length; count++) {
					target = DiscoveryUtils.getDiscoveryDeviceByAnyAddress(
							ips[count], DiscGetIpAddrType.UNIQUE_ONLY);
					if (target != null)
						devicesList.add(target);
				}
			} catch (Exception e) {
				LOGGER.error("getDiscoveryListItemList..", e);
			}
		}
		return devicesList;
	}

	/**
	 * Pushes the trap station configuration to a switch; device type 103 uses
	 * the OS62xx property, any other type the BOP property.
	 */
	protected void processSwitchConfiguration(final int deviceType,
			final User user, final DiscoveryListItem target,
			final String serverIP, final Integer portNum,
			final Integer iEnable, final Integer protocol,
			final Integer iSaveOption, final byte[] flags) throws Exception {
		String propertyName = deviceType == 103 ? "eventview/OS62xxConfigTraps"
				: "eventview/BOPconfigTraps";
		ClientPropertyAdapter propertyAdapter = ClientPropertyAdapterFactory
				.getCPA(user, propertyName, target);
		propertyAdapter
				.connect(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);
		propertyAdapter.getComponent("trapStationIP").setValue(serverIP);
		propertyAdapter.getComponent("trapStationPort").setValue(portNum);
		propertyAdapter.getComponent("trapStationRowStatus").setValue(iEnable);
		propertyAdapter.getComponent("trapStationProtocol").setValue(protocol);
		propertyAdapter.getComponent("saveOptions").setValue(iSaveOption);
		propertyAdapter.getComponent("trapStationTrapFlags").setValue(flags);
		propertyAdapter
				.apply(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);
		ComponentDescriptor comp = propertyAdapter
				.getComponent("trapStationPort");
		Exception e = comp.getException();
		propertyAdapter.dispose();
		if (e != null)
			throw e;
	}
	
	/**
	 * applyHAPTrapConfigure : process trap configuration while applying changes.
	 * @param request
	 * @param startFlagMessage
	 * @throws UnknownHostException
	 * @throws Exception
	 */
	public void applyHAPTrapConfigure(ApplyConfigureTrapRequestObject request, NGMessage startFlagMessage)
			throws UnknownHostException, Exception {
		HANTrapConfigurationBean requestBean = request.getHanTraps();
		if (requestBean != null) {
			List<String> selectedTraps = null;
			if (ArrayUtils.isNotEmpty(requestBean.getSelectedTraps())) {
				selectedTraps = new ArrayList<String>(Arrays.asList(requestBean.getSelectedTraps()));
				// WIPS and unsupported traps are left out of the HAN configuration
				List<String> wipTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_WIPS_TRAPS));
				List<String> unsupportedTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_UNSUPPORTED_TRAPS));
				selectedTraps.removeAll(wipTrapsList);
				selectedTraps.removeAll(unsupportedTrapsList);
			}
			String[] apGroups = requestBean.getApGroups();
			HANTrapConfigData trapConfigData = null; 
			int iEnable = 1;
			try {
				iEnable = TrapStateEnum.getTrapStateEnum(requestBean.getState()).getValue();
			} catch (Exception e) {
				LOGGER.error(
						"AbstractMiscellaneousOperations : applyHAPTrapConfigure : exception while processing trap state : {}",
						e);
			}
			// state 6 means delete: no trap configuration data is built
			if (6 != iEnable) {
				Integer iProtocol = new Integer(1);
				String protocol = "SNMPv2";
				for (int i = 0; i < protocols.length; i++) {
					if (protocol.equalsIgnoreCase(protocols[i]))
						iProtocol = new Integer(i + 1);
				}
				String[] trapArray = DeviceInfoManager.getHANTrapArray();
				byte[] flags = new byte[trapArray.length];
				for (int i = 0; i < flags.length; i++) {
					if (CollectionUtils.isEmpty(selectedTraps)) {
						flags[i] = 1;
					} else if (selectedTraps.contains(trapArray[i])) {
						flags[i] = 2;
					} else {
						flags[i] = 1;
					}
				}
				trapConfigData = new HANTrapConfigData(0,
						request.getServerIp(), request.getPortNum(), flags,
						iEnable, (iProtocol));
			} else {
                LOGGER.debug("AbstractMiscellaneousOperations : applyHAPTrapConfigure : process trap configuration with delete state");
			}
			Map<String, Boolean> apGroupMap = new HashMap<String, Boolean>();
			for (String apGroup : apGroups) {
				apGroupMap.put(apGroup, false);
			}
			String apGroupMapUID = notificationManager.addApGroupMap(apGroupMap);
			Map<String, Object> requestData = null;
			for (String apGroup : apGroups) {
				requestData = new HashMap<String, Object>();
				requestData.put("trapState", requestBean.getState());
				requestData.put("selectedTraps", selectedTraps);
				requestData.put("portNum", request.getPortNum());
				notificationManager.sendAPTrapConfigurationRequest(apGroup, requestData, trapConfigData, request.getUniqueRequestId(), apGroupMapUID, startFlagMessage);	
			}
		}
	}
}
