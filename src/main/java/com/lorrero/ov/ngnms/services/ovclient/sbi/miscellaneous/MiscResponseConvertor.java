/*
 * Converts between the service-layer objects and this package's client beans. Trap responders and
 * trap filters go both ways; quarantine entries, disabled ports, trap definitions and discovered
 * devices go only into beans. Every method is static and builds a fresh result from its arguments,
 * sharing nothing but read-only constants. Trap responders travel through string-keyed values of
 * StimulusAndResponse, so convertTrapResponder and convertBackTrapResponder must agree on every
 * key. Trap filters take the most involved path: convertTrapFilter regroups each flat condition
 * list through convertConditionCollectionToGroup, and convertBackTrapFilter flattens groups again
 * through the recursive convertGroupToConditionCollection.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.quarantine.shared.QMCollection;
import com.alcatel.ov1.quarantine.shared.QMObject;
import com.alcatel.ov1.services.shared.DisabledPortObject;
import com.alcatel.ov1.services.shared.DisabledPortsCollection;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponse;
import com.alcatel.ov1.traps.shared.TrapTemplate;
import com.alcatel.ov1.util.shared.XYConditionCollection;
import com.alcatel.ov1.util.shared.XYConditionFilterCollection;
import com.alcatel.ov1.util.shared.XYConditionFilterObject;
import com.alcatel.ov1.util.shared.XYConditionObject;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.feature.repositories.common.HAPGroupRepository;
import com.lorrero.ov.ngnms.domain.model.notification.HAPGroup;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.filter.CaseSensitive;
import com.lorrero.ov.ngnms.management.filter.Including;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QmrObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.APGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.DeviceBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.FilterConditionsBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.FilterGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.JoinOperator;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.Operator;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.SnmpVariableBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDefinitionBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDetailsBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapFilterBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderAgentRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderAgentResponseBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderResponderBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderResponseBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderTrapTypeBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapSeverity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiscResponseConvertor {

	private static Logger LOGGER = LoggerFactory.getLogger(MiscResponseConvertor.class);

	/**
	 * Index 0 is the disabled state and index 1 the enabled state, as covertBoolToTrapState relies
	 * on; index 2 is not read in this class.
	 */
	public static final String[] trapStates = {"OFF", "ON", "DELETE"};

	/**
	 * Maps the numeric code returned by DeviceInfoManager.getDeviceType to the type label placed
	 * on each DeviceBean; a code with no entry yields null for the type. It is filled once in the
	 * static block and only read afterwards, including from the parallel stream in
	 * getDiscoveryListItems.
	 */
	private static final Map<Integer, String> DEVICE_TYPE_MAP = new HashMap<>();
	static{
		DEVICE_TYPE_MAP.put(1, "XOS");
		DEVICE_TYPE_MAP.put(2, "AOS");
		DEVICE_TYPE_MAP.put(4, "ACCTON");
		DEVICE_TYPE_MAP.put(8, "MARVELL");
		DEVICE_TYPE_MAP.put(16, "RUSHMORE");
		DEVICE_TYPE_MAP.put(32, "ARUBA");
		DEVICE_TYPE_MAP.put(18, "AOSORRUSHMORE");
	}

	/**
	 * Fallbacks that convertTrapResponder applies when the stored subject or body is null or
	 * empty; the dollar-delimited tokens are kept verbatim and are not expanded by this class.
	 */
	private static final String DEFAULT_EMAIL_SUBJECT = "Omnivista: Trap(s) Received $TrapSeverityCount$";
	private static final String DEFAULT_EMAIL_BODY = "$Details$";

	/**
	 * Copies each quarantine entry into a new QmrObjectBean in iteration order. A null collection
	 * yields null rather than an empty list, so callers must check. Null source fields are
	 * skipped, leaving the bean's own default for that field.
	 */
	public static List<QmrObjectBean> convertQmObject(QMCollection qmColl){
		if(null == qmColl){
			return null;
		}
		List<QmrObjectBean> QmrList = new ArrayList<QmrObjectBean>();
		// The iterator is raw, so each element is cast to QMObject on the way out.
		Iterator iter = qmColl.iterator();
		while(iter.hasNext()){
			QmrObjectBean qmrBean = new QmrObjectBean();
			QMObject qmObj = (QMObject) iter.next();
			if(qmObj.getMacAddr() != null){
				qmrBean.setMacAddr(qmObj.getMacAddr());
			}
			if(qmObj.getIpAddr() != null){
				qmrBean.setIpAddr(qmObj.getIpAddr());
			}
			if(qmObj.getTimeStamp() != null){
				qmrBean.setTimeStamp(qmObj.getTimeStamp());
			}
			if(qmObj.getReason() != null){
				qmrBean.setReason(qmObj.getReason());
			}
			if(qmObj.getType() != null){
				qmrBean.setType(qmObj.getType());
			}
			if(qmObj.getCompleteState() != null){
				qmrBean.setCompleteState(qmObj.getCompleteState());
			}
			if(qmObj.getPartialListType() != null){
				qmrBean.setPartialListType(qmObj.getPartialListType());
			}
			if(qmObj.getPartialResults() != null){
				qmrBean.setPartial(qmObj.getPartialResults());
			}
			if(qmObj.getMacGroupName() != null){
				qmrBean.setMacGroupName(qmObj.getMacGroupName());
			}
			if(qmObj.getVlanName() != null){
				qmrBean.setVlanName(qmObj.getVlanName());
			}
			if(qmObj.getWantListAsSet() != null){
				// The want list arrives as a set and is copied into a new list, so its order is
				// whatever the set's iterator gives.
				qmrBean.setWantList(new ArrayList<String>(qmObj.getWantListAsSet()));
			}
			if(qmObj.getIncidentCount() != null){
				qmrBean.setIncidentCount(qmObj.getIncidentCount());
			}

			QmrList.add(qmrBean);
		}
		return QmrList;
	}

	/**
	 * disable port object
	 */
	public static List<DisablePortObjectBean> convertDisablePort(DisabledPortsCollection dPortColl){
		// Follows the same pattern as convertQmObject: null input returns null, each element
		// becomes one bean in order, and null fields are left unset. The switch address read from
		// getSwIpAddr is stored through setSwitchIpAddr.
		if(null == dPortColl){
			return null;
		}
		List<DisablePortObjectBean> dPortList = new ArrayList<DisablePortObjectBean>();
		Iterator iter = dPortColl.iterator();

		while(iter.hasNext()){
			DisabledPortObject portObj = (DisabledPortObject) iter.next();
			DisablePortObjectBean portBean = new DisablePortObjectBean();

			if(portObj.getSwIpAddr() != null){
				portBean.setSwitchIpAddr(portObj.getSwIpAddr());
			}
			if(portObj.getSlot() != null){
				portBean.setSlot(portObj.getSlot());
			}
			if(portObj.getPort() != null){
				portBean.setPort(portObj.getPort());
			}
			if(portObj.getIfIndex() != null){
				portBean.setIfIndex(portObj.getIfIndex());
			}
			if(portObj.getTimeStamp() != null){
				portBean.setTimeStamp(portObj.getTimeStamp());
			}
			if(portObj.getMacAddr() != null){
				portBean.setMacAddr(portObj.getMacAddr());
			}
			if(portObj.getReason() != null){
				portBean.setReason(portObj.getReason());
			}
			if(portObj.getCompleteState() != null){
				portBean.setCompleteState(portObj.getCompleteState());
			}

			dPortList.add(portBean);
		}

		return dPortList;
	}

	/**
	 * Convert TrapDefinition to TrapDefinitionBean
	 */
	public static TrapDefinitionBean convertTrapDefinition(TrapTemplate trap){
		// Always returns a bean; a null template gives an empty one rather than null. The numeric
		// severity is turned into its name through TrapSeverity, and the variable list is built by
		// getTrapSnmpVars.
		TrapDefinitionBean bean = new TrapDefinitionBean();
		if(trap != null){
			bean.setName(trap.getName());
			bean.setOid(trap.getEnterpriseOIDString());
			bean.setGenericId(trap.getGenericTrap());
			bean.setSpecificId(trap.getSpecificTrap());
			bean.setSeverity(TrapSeverity.getTrapSeverity(Integer.valueOf(trap.getSeverity())).getName());
			bean.setSynopsis(trap.getSynopsis());
			bean.setDescription(trap.getDescription());
			bean.setTrapTemplate(getTrapSnmpVars(trap));
			// The template's isModified result is what is stored as the definition flag.
			bean.setDefinition(trap.isModified());
		}
		return bean;
	}

	/**
	 * Reads the stored responder through its string keys and splits it into agent, trap-type and
	 * responder beans. The keys must match those written by convertBackTrapResponder, since both
	 * directions address the same values by name.
	 */
	public static TrapResponderResponseBean convertTrapResponder(StimulusAndResponse stimResp,HAPGroupRepository hapGroupRepository){
		TrapResponderResponseBean respBean = new TrapResponderResponseBean();
		respBean.setId(stimResp.getValueAsString("UniqueId"));

		// agent
		TrapResponderAgentResponseBean agent = new TrapResponderAgentResponseBean();
		agent.setAgentDescription(stimResp.getAgentDescription());
		agent.setAgentStartIP(stimResp.getValueAsString("AgntAddrLo"));
		agent.setAgentEndIP(stimResp.getValueAsString("AgntAddrHi"));
		String agentType = stimResp.getValueAsString("AgntType");
		agent.setAgentType(agentType);
		List<APGroupBean> apGroupBeans = new ArrayList<>();
		// AP group names are resolved through the repository, and a name with no matching HAPGroup
		// is dropped, so the bean may list fewer groups than were stored. For any other agent type
		// the list stays empty rather than null.
		if ("APGroups".equalsIgnoreCase(agentType)) {
			List<String> apGroupIds = (List<String>) stimResp.getValue("AgntApGroup");
			for (String apGroupId : apGroupIds) {
				HAPGroup hapGroup = hapGroupRepository.findByName(apGroupId);
				if (hapGroup != null) {
					APGroupBean apGroupBean = new APGroupBean();
					apGroupBean.setName(hapGroup.getName());
					apGroupBeans.add(apGroupBean);
				}

			}
		}
		agent.setAgentApGroup(apGroupBeans);
		// trap
		TrapResponderTrapTypeBean trapType = new TrapResponderTrapTypeBean();
		trapType.setTrapTypeDescription(stimResp.getTrapTypeDescription());
		trapType.setMustMatch((Integer) stimResp.getValue("StimMustMatch"));
		trapType.setFilters(stimResp.getTrapFilterNames());
		// The five severity keys come from STR_SEVERITY indices 0 to 4, paired with the normal,
		// warning, minor, major and critical values. convertBackTrapResponder reads them with the
		// same indices, so both must change together.
		Map<String, Integer> severities = new HashMap<String, Integer>(5);
		severities.put(StimulusAndResponse.STR_SEVERITY[0],(Integer) stimResp.getValue("StimSevNormal"));
		severities.put(StimulusAndResponse.STR_SEVERITY[1],(Integer) stimResp.getValue("StimSevWarning"));
		severities.put(StimulusAndResponse.STR_SEVERITY[2],(Integer) stimResp.getValue("StimSevMinor"));
		severities.put(StimulusAndResponse.STR_SEVERITY[3],(Integer) stimResp.getValue("StimSevMajor"));
		severities.put(StimulusAndResponse.STR_SEVERITY[4],(Integer) stimResp.getValue("StimSevCritical"));

		trapType.setSeverities(severities);

		// response
		TrapResponderResponderBean responder = new TrapResponderResponderBean();
		responder.setEnableResponder((Boolean) stimResp.getValue("Enable Responder"));
		responder.setResponseAction((Integer) stimResp.getValue("RespAction"));
		responder.setResponseDesc(stimResp.getValueAsString("RespDesc"));
		List<String> emailTo = new LinkedList<String>();
		// The recipient value may be stored as a single String or as a list. A single address
		// becomes a one-element list, and a missing value leaves the list empty.
		Object stimRespEmailTo = stimResp.getValue("RespEmailTo");
		if (stimRespEmailTo != null) {
			if (stimRespEmailTo instanceof String) {
				emailTo.add((String) stimRespEmailTo);
			} else {
				emailTo.addAll((List<String>) stimRespEmailTo);
			}
		}
		String emailSubject = stimResp.getValueAsString("RespEmailSubject");
		String emailBody = stimResp.getValueAsString("RespEmailBody");
		responder.setEmailTo(emailTo);
		// A null or empty subject or body falls back to the defaults. A responder saved with
		// StringUtils.EMPTY by convertBackTrapResponder therefore reads back with the default
		// text.
		responder.setEmailSubject(StringUtils.isNotEmpty(emailSubject) ? emailSubject : DEFAULT_EMAIL_SUBJECT);
		responder.setEmailBody(StringUtils.isNotEmpty(emailBody) ? emailBody : DEFAULT_EMAIL_BODY);
		responder.setCommand(stimResp.getValueAsString("RespCmdName"));
		responder.setArguments(stimResp.getValueAsString("RespCmdArgs"));
		responder.setStartDir(stimResp.getValueAsString("RespCmdDir"));
		responder.setStandardInput(stimResp.getValueAsString("RespCmdStdIn"));
		responder.setDestinationIP(stimResp.getValueAsString("RespTrapFwdDstIp"));
		responder.setDestinationPort((Integer) stimResp.getValue("RespTrapFwdDstPort"));
		// fill agent of TrapResponderResponder
		respBean.setAgent(agent);
		// fill trapType of TrapResponderResponder
		respBean.setTrapType(trapType);
		// fill responder of TrapResponderResponder
		respBean.setResponder(responder);

		return respBean;
	}

	/**
	 * Builds a new StimulusAndResponse from the request bean, writing the same keys that
	 * convertTrapResponder reads. UniqueId is set only for edit requests, so any other request
	 * type produces an entry without an id. A missing agent, trap type or responder section is
	 * logged and skipped, not rejected.
	 */
	public static StimulusAndResponse convertBackTrapResponder(TrapResponderRequestBean respBean,AbstractRequestObject.RequestType requestType) throws Exception{
		StimulusAndResponse stimResp = new StimulusAndResponse();
		if (requestType.equals(AbstractRequestObject.RequestType.REQUEST_EDIT)) {
			stimResp.setValue("UniqueId", respBean.getId());

		}
		// fill agent of TrapResponderRequest
		TrapResponderAgentRequestBean agent = respBean.getAgent();
		if (agent != null) {
			// A null agent type is treated as Devices. The resolved type is stored under AgntType
			// even when it falls to the default branch and nothing else about the agent is
			// written.
			String agentType = agent.getAgentType() != null ? agent.getAgentType() : "Devices";
			switch (agentType) {
				case "APGroups" :
					// value can't be null
					List<String> agentApGroup = agent.getAgentApGroup();
					// A null and an empty group list both store an empty list, so for this type
					// the key is never left absent.
					if (CollectionUtils.isNotEmpty(agentApGroup)) {
						stimResp.setValue("AgntApGroup", agentApGroup);
					}else{
						stimResp.setValue("AgntApGroup", Collections.emptyList());
					}
					break;
				case "Devices" :
					// Null addresses are stored as empty strings, so for the Devices type both
					// range keys always exist.
					if (agent.getAgentStartIP() != null) {
						stimResp.setValue("AgntAddrLo", agent.getAgentStartIP());
					}else{
                        stimResp.setValue("AgntAddrLo", "");
					}
					if (agent.getAgentEndIP() != null) {
						stimResp.setValue("AgntAddrHi", agent.getAgentEndIP());
					}else{
                        stimResp.setValue("AgntAddrHi", "");
					}
					break;
				default :
					LOGGER.warn("Unsupport Agent Type of Trap Responder {}", agentType);
					break;
			}
			stimResp.setValue("AgntType", agentType);
		} else {
			LOGGER.warn("Agent of Trap Responder is invalid");
		}
		// fill trapType of TrapResponderRequest
		TrapResponderTrapTypeBean trapType = respBean.getTrapType();
		if (trapType != null) {
			if (trapType.getMustMatch() != null) {
	            stimResp.setValue("StimMustMatch", trapType.getMustMatch());
			}
			
			if (trapType.getFilters() != null) {
				stimResp.setValue("StimFilterNames", trapType.getFilters());
			}
			
			// A severity key absent from the request map makes setValue receive null for that
			// severity.
			Map<String, Integer> severities = trapType.getSeverities();
			if (severities != null) {
				stimResp.setValue("StimSevNormal", severities.get(StimulusAndResponse.STR_SEVERITY[0]));
				stimResp.setValue("StimSevWarning", severities.get(StimulusAndResponse.STR_SEVERITY[1]));
				stimResp.setValue("StimSevMinor", severities.get(StimulusAndResponse.STR_SEVERITY[2]));
				stimResp.setValue("StimSevMajor", severities.get(StimulusAndResponse.STR_SEVERITY[3]));
				stimResp.setValue("StimSevCritical", severities.get(StimulusAndResponse.STR_SEVERITY[4]));
			} else {
				LOGGER.warn("Severities of Trap Responder is invalid");
			}
		} else {
			LOGGER.warn("Trap Type of Trap Responder is invalid");
		}
		// fill responder of TrapResponderRequest
		TrapResponderResponderBean responder = respBean.getResponder();
		if (responder != null) {
			// Responder values fall into two kinds. The enable flag, action, description, mail
			// fields, arguments and standard input get a default (false, 0, empty string or empty
			// list) when null. The command name, start directory and forward address and port are
			// written only when present.
			if (responder.getEnableResponder() != null) {
				stimResp.setValue("Enable Responder", responder.getEnableResponder());
			} else {
                stimResp.setValue("Enable Responder", false);
			}
			if (responder.getResponseAction() != null) {
				stimResp.setValue("RespAction", responder.getResponseAction());
			} else {
                stimResp.setValue("RespAction", 0);
			}
			if (responder.getResponseDesc() != null) {
				stimResp.setValue("RespDesc", responder.getResponseDesc());
			} else {
				stimResp.setValue("RespDesc", StringUtils.EMPTY);
			}
                    if (responder.getEmailTo() != null) {
                        stimResp.setValue("RespEmailTo", responder.getEmailTo());
                    } else {
                        stimResp.setValue("RespEmailTo", Collections.emptyList());
                    }
                    if (responder.getEmailSubject() != null) {
                        stimResp.setValue("RespEmailSubject", responder.getEmailSubject());
                    } else {
                        stimResp.setValue("RespEmailSubject", StringUtils.EMPTY);
                    }
                    if (responder.getEmailBody() != null) {
                        stimResp.setValue("RespEmailBody", responder.getEmailBody());
                    } else {
                        stimResp.setValue("RespEmailBody", StringUtils.EMPTY);
                    }
			if (responder.getCommand() != null) {
					stimResp.setValue("RespCmdName", responder.getCommand());
				}
                    if (responder.getArguments() != null) {
                        stimResp.setValue("RespCmdArgs", responder.getArguments());
                    } else {
                        stimResp.setValue("RespCmdArgs", StringUtils.EMPTY);
                    }
                    if (responder.getStartDir() != null) {
                        stimResp.setValue("RespCmdDir", responder.getStartDir());
                    }
                    if (responder.getStandardInput() != null) {
                        stimResp.setValue("RespCmdStdIn", responder.getStandardInput());
                    } else {
                        stimResp.setValue("RespCmdStdIn", StringUtils.EMPTY);
                    }
                    if (responder.getDestinationIP() != null) {
                        stimResp.setValue("RespTrapFwdDstIp", responder.getDestinationIP());
                    }
                    if (responder.getDestinationPort() != null) {
                        stimResp.setValue("RespTrapFwdDstPort", responder.getDestinationPort());
                    }
		} else {
			LOGGER.warn("Response of Trap Responder is invalid");
		}
		return stimResp;
	}

	/**
	 * Convert the TrapTemplate to TrapDetailsBean
	 */
	private static TrapDetailsBean getTrapSnmpVars(TrapTemplate trap)	{
		// Lists the trap's variables as SnmpVariableBean entries named $1, $2 and so on. For SNMP
		// versions above 1 the first two variables are skipped. With version 2 and five variables,
		// count becomes 3 and i starts at 2, giving $1 to $3 for variables 2, 3 and 4. With
		// version 1 and three variables, all three map to $1 to $3.
		int count = 0;
		TrapDetailsBean response = new TrapDetailsBean();

		if(trap!=null){
			int snmpVersion = trap.getSnmpVersion();
			response.setSnmpVersion(snmpVersion);

			if (trap.getVariables() != null){
				count = trap.getVariables().length;
			}
			if (snmpVersion > 1 && count > 1){
				count -= 2;
			}

			// With nothing to list, the bean is returned carrying only its SNMP version and no
			// variable list.
			if (0 == count) {
				return response;
			}
			List<SnmpVariableBean> snmpList = new ArrayList<SnmpVariableBean>();
			int i = (snmpVersion > 1 ? 2 : 0);

			for(int j =1;j<=count;j++){
				LOGGER.debug(MessageFormat.format("SnmpVariableBean...{0} {1} {2}",
						trap.getVariables()[i], trap.getVariables()[i].toString(), trap.getVariables()[i].getDisplayName()));
				SnmpVariableBean snmpVar = new SnmpVariableBean("$"+j, trap.getVariables()[i].getDisplayName(),
						trap.getVariables()[i].getDescription());
				snmpList.add(snmpVar);
				i++;
			}
			response.setSnmpVariables(snmpList);
		}
		return response;
	}

	/**
	 * Converts stored devices on a parallel stream; Collectors.toList keeps the input order. A
	 * device whose conversion throws is logged, mapped to null and then removed by the filter, so
	 * the result can be shorter than the input. A null entry is not removed: it yields an empty
	 * DeviceBean.
	 */
	public static List<DeviceBean> getDiscoveryListItems(List<Device> dbDevices) {
		return dbDevices.parallelStream().map(dbDevice -> {
			DeviceBean device = new DeviceBean();
			if (dbDevice != null) {
				try {
					String sysId = Device.getSystemObjectId(dbDevice);
					// This DiscoveryListItem only carries the system object id into
					// isTrapConfigSupported, which takes an item rather than a string.
					DiscoveryListItem dis = new DiscoveryListItem();
					dis.setSysObjectId(sysId);
					device.setAruba(DeviceInfoManager.isArubaDevice(sysId) || DeviceInfoManager.isArubaControllerDevice(sysId));
					if (dbDevice.getName() != null) {
						device.setName(dbDevice.getName());
					}
					device.setDescription(dbDevice.getDescription());
					device.setDeviceDNS(dbDevice.getDeviceDNS());
					// String.valueOf on a missing ChassisName entry gives the text "null", not a
					// null value.
					device.setChassisName(String.valueOf((Object) dbDevice.getOthers().get("ChassisName")));
					if (dbDevice.getIpAddress() != null) {
						device.setIpAddress(dbDevice.getIpAddressString());
					}
					device.setLocation(dbDevice.getLocation());
					device.setMacAddress(dbDevice.getMacAddress());
					device.setStatus(dbDevice.getStatus());
					device.setTraps(dbDevice.getTraps());
					device.setVersion(dbDevice.getVersion());
					device.setSeenBy(dbDevice.getSeenBy());
					device.setRunningFrom(dbDevice.getRunningFrom());

					device.setSupported(DeviceInfoManager.isTrapConfigSupported(dis));
					device.setIs7xDevice(DeviceInfoManager.isAlcatelRushmoreOrTOR(sysId));
					device.setIs62XXDevice(DeviceInfoManager.isOS62XXDevice(sysId));
					device.setBopDevice(DeviceInfoManager.isAlcatelBOPDevice(sysId));
					device.setType(DEVICE_TYPE_MAP.get(DeviceInfoManager.getDeviceType(sysId)));
				} catch (Exception e) {
					// The address in this message is whatever had been set before the failure, so
					// it may be unset.
					LOGGER.error(MessageFormat.format("Error getDiscoveryListItems...{0}", device.getIpAddress()), e);
					return null;
				}
			}
			return device;
		}).filter(device -> device != null).collect(Collectors.toList());
	}

	/**
	 * Walks the discovery iterator and converts each non-null item; null items are skipped. Unlike
	 * the list overload, an item whose conversion throws is still added, holding only the fields
	 * set before the failure.
	 */
	public static List<DeviceBean> getDiscoveryListItems(DiscoveryIterator discIterator){
		List<DeviceBean> deviceList = new ArrayList<DeviceBean>();

		while (discIterator.hasNext()) {
			DiscoveryListItem discItem = discIterator.next();
			DeviceBean device = new DeviceBean();
			if(discItem != null){
				try {
					String sysId = discItem.getSysObjectId();
					device.setAruba((DeviceInfoManager.isArubaDevice(sysId)) || (DeviceInfoManager.isArubaControllerDevice(sysId)));
					if(discItem.getName() != null){
						device.setName(discItem.getName());
					}
					device.setDescription(discItem.getDescription());
					device.setDeviceDNS(discItem.getSwitchDns());
					device.setChassisName(discItem.getChassisName());
					if(discItem.getIpAddress() != null){
						device.setIpAddress(discItem.getIpAddress());
					}
					device.setLocation(discItem.getLocation());
					if(discItem.getBaseMacAddress() != null){
						// The base MAC is rendered through toLongString; when it is null, the
						// bean's MAC stays unset.
						device.setMacAddress(discItem.getBaseMacAddress().toLongString());
					}
					device.setStatus(discItem.getStatus());
					device.setTraps(discItem.getTrapStatus());
					device.setVersion(discItem.getMPMVersion());
					device.setSeenBy(discItem.getGroupNamesAsString());
					device.setRunningFrom(discItem.getBootDirectory());

					device.setSupported(DeviceInfoManager.isTrapConfigSupported(discItem));
					device.setIs7xDevice(DeviceInfoManager.isAlcatelRushmoreOrTOR(sysId));
					device.setIs62XXDevice(DeviceInfoManager.isOS62XXDevice(sysId));
					device.setBopDevice(DeviceInfoManager.isAlcatelBOPDevice(sysId));
					device.setType(DEVICE_TYPE_MAP.get(DeviceInfoManager.getDeviceType(sysId)));
				} catch (Exception e) {
					LOGGER.error(MessageFormat.format("Error getDiscoveryListItems...{0}", discItem.getIpAddress()), e);
				}
				deviceList.add(device);
			}
		}
		return deviceList;
	}

	/**
	 * Maps true to ON and false to OFF through trapStates; DELETE is never returned here.
	 */
	public static String covertBoolToTrapState(boolean isEnabled){
		return isEnabled ? trapStates[1] : trapStates[0];
	}

	/**
	 * Turns each stored filter into a TrapFilterBean with its name, its description and a group
	 * built from its flat condition list, keeping the collection's order.
	 */
	public static List<TrapFilterBean> convertTrapFilter(XYConditionFilterCollection filterCollection) {
		List<TrapFilterBean> result = new ArrayList<TrapFilterBean>();
		Iterator<XYConditionFilterObject> iter = filterCollection.iterator();

		while (iter.hasNext()) {
			XYConditionFilterObject filterObject = iter.next();
			TrapFilterBean filterBean = new TrapFilterBean();
			XYConditionCollection conditionCollection = filterObject.getConditionCollection();

			filterBean.setName(filterObject.getName());
			filterBean.setDescription(filterObject.getDescription());
			filterBean.setGroup(convertConditionCollectionToGroup(conditionCollection));
			result.add(filterBean);
		}
		return result;
	}

	/**
	 * Rebuilds each filter's condition collection from its group. Passing OR gives the group's
	 * first condition an OR join, which matches the top-level OR group produced by
	 * convertConditionCollectionToGroup.
	 */
	public static XYConditionFilterCollection convertBackTrapFilter(List<TrapFilterBean> filterList) throws Exception {
		XYConditionFilterCollection filterColl = new XYConditionFilterCollection();

		for (TrapFilterBean filterBean : filterList) {
			XYConditionFilterObject filterObj = new XYConditionFilterObject();
			XYConditionCollection conditionColl = new XYConditionCollection();

			filterObj.setName(filterBean.getName());
			filterObj.setDescription(filterBean.getDescription());

			conditionColl = convertGroupToConditionCollection(filterBean.getGroup(), JoinOperator.OR);

			filterObj.setConditionCollection(conditionColl);
			filterColl.addObject(filterObj);
		}

		return filterColl;
	}

	/**
	 * Regroups a flat condition list, in which each condition's join operator links it to the
	 * condition before it, into one OR group. Conditions joined only by OR become top-level
	 * conditions, and runs joined by AND become AND subgroups. Work lags one condition behind: the
	 * last condition waits in previousConditionBean until the next join operator shows where it
	 * belongs. Example: c1, then c2 joined by OR, then c3 joined by AND, gives conditions [c1] and
	 * one group [c2, c3], meaning c1 OR (c2 AND c3).
	 */
	private static FilterGroupBean convertConditionCollectionToGroup(XYConditionCollection conditionCollection) {
		FilterGroupBean result = new FilterGroupBean();
		Iterator<XYConditionObject> conditionObjectIter = conditionCollection.iterator();
		XYConditionObject conditionObject;

		List<FilterConditionsBean> conditionBeanList = new LinkedList<FilterConditionsBean>();
		List<FilterGroupBean> groupBeanList = new LinkedList<FilterGroupBean>();

		FilterConditionsBean previousConditionBean = null;
		FilterGroupBean tempGroupBean = new FilterGroupBean();
		List<FilterConditionsBean> tempConditionBeanList = new LinkedList<FilterConditionsBean>();

		while (conditionObjectIter.hasNext()) {
			conditionObject = conditionObjectIter.next();
			// The first condition's join operator is read but never used, since no condition
			// precedes it.
			CaseSensitive caseSensitive = conditionObject.isCaseSensitive() ? CaseSensitive.caseSensitive : CaseSensitive.nonCaseSensitive;
			Operator operator = Operator.getOperatorByValue(conditionObject.getOp());
			JoinOperator joinOperator = JoinOperator.getTypeByValue(conditionObject.getJoinOp());
			Including included = (conditionObject.getNotOp() == 1) ? Including.notHave : Including.have;
			FilterConditionsBean conditionBean = new FilterConditionsBean();
			// String.valueOf on the Object gives the text "null" for a missing value.
			String compareValue = String.valueOf((Object) conditionObject.getValue());
			// SNMP variable conditions are encoded as snmpName:value
			if(conditionObject.isSnmpVariable()){
				String snmpName = conditionObject.getSnmpVarName();
				compareValue = snmpName + ":"+ compareValue;
			}

			// The field name is lowercased here; convertGroupToConditionCollection allows for this
			// by comparing the SnmpVariable name without case.
			conditionBean.setField(conditionObject.getVarName().toLowerCase());
			conditionBean.setCompareValue(compareValue);
			conditionBean.setCaseSensitive(caseSensitive);
			conditionBean.setOperator(operator);
			conditionBean.setIncluded(included);

			//first conditionBean
			if (previousConditionBean == null) {
				previousConditionBean = conditionBean;
				continue;
			}

			if (joinOperator.equals(JoinOperator.OR)) {
				// OR-joined conditions go straight to the top-level list only while no group
				// exists and no AND run is pending. After that, they are wrapped as one-element
				// AND groups. Example: c1, c2 AND, c3 OR, c4 OR gives groups [c1, c2] and [c3] and
				// the top-level condition [c4].
				if (groupBeanList.isEmpty()&&tempConditionBeanList.isEmpty()) {
					conditionBeanList.add(previousConditionBean);
					previousConditionBean = conditionBean;
					continue;
				}

				if (tempGroupBean == null) {
					tempGroupBean = new FilterGroupBean();
					tempConditionBeanList = new LinkedList<FilterConditionsBean>();
				}

				// Closes the pending AND run with the held condition and starts a fresh one; a
				// lone held condition becomes a one-element AND group.
				tempConditionBeanList.add(previousConditionBean);
				tempGroupBean.setConditions(tempConditionBeanList);
				tempGroupBean.setIsAll(true);
				groupBeanList.add(tempGroupBean);

				tempGroupBean = new FilterGroupBean();
				tempConditionBeanList = new LinkedList<FilterConditionsBean>();
				previousConditionBean = conditionBean;
				continue;
			}

			// AND adds the held condition to the pending run, and the current condition is held
			// until a later join or the end of the list decides where it goes.
			if (joinOperator.equals(JoinOperator.AND)) {
				tempConditionBeanList.add(previousConditionBean);
				previousConditionBean = conditionBean;
				continue;
			}
		}

		// After the loop, the held condition ends the pending AND run if there is one; otherwise
		// it becomes a top-level condition.
		if (!tempConditionBeanList.isEmpty()) {
			tempConditionBeanList.add(previousConditionBean);
			tempGroupBean.setConditions(tempConditionBeanList);
			tempGroupBean.setIsAll(true);
			groupBeanList.add(tempGroupBean);
		} else {
			conditionBeanList.add(previousConditionBean);
		}

		result.setIsAll(false);
		result.setConditions(conditionBeanList);
		result.setGroups(groupBeanList);
		return result;
	}

	/**
	 * Flattens a group back into a condition collection. The group's own conditions get AND when
	 * isAll is set, else OR, except the first, which takes joinOperatorOfFirstElement. Each
	 * subgroup is converted recursively with this group's operator as its first join. For the
	 * top-level OR group with conditions [c1] and group [c2, c3], this writes c1 with OR, c2 with
	 * OR and c3 with AND, the flat sequence that convertConditionCollectionToGroup reads.
	 */
	private static XYConditionCollection convertGroupToConditionCollection(FilterGroupBean group, JoinOperator joinOperatorOfFirstElement) throws Exception {
		XYConditionCollection conditionColl = new XYConditionCollection();
		JoinOperator joinOperator = group.getIsAll() ? JoinOperator.AND : JoinOperator.OR;

		// With null conditions the collection is returned empty, and the subgroups are not
		// visited.
		if (group.getConditions() == null) {
			return conditionColl;
		}

		for (int i = 0; i < group.getConditions().size(); i++) {
			FilterConditionsBean conditionBean = group.getConditions().get(i);
			XYConditionObject conditionObject = new XYConditionObject();
			boolean caseSensitive = conditionBean.getCaseSensitive().equals(CaseSensitive.caseSensitive);
			int notOp = (conditionBean.getIncluded().equals(Including.notHave)) ? 1 : 0;

			String varName = conditionBean.getField();
			String value = conditionBean.getCompareValue();
			// SNMP variable conditions are encoded as snmpName:value
			if("SnmpVariable".toLowerCase().equals(varName.toLowerCase())){
				int delimIndex = value.indexOf(":");
				String snmpName = value.substring(0, delimIndex);
				value = value.substring(delimIndex + 1);
				varName = "SnmpVariable";
				conditionObject.setSnmpVarName(snmpName);
			}
			conditionObject.setVarName(varName);
			conditionObject.setValue(value);
			conditionObject.setCaseSensitive(caseSensitive);
			conditionObject.setJoinOp(joinOperator.getValue());
			// The first condition's join links it to whatever precedes this collection, so it is
			// overwritten with the caller's operator.
			if (i == 0) {
				conditionObject.setJoinOp(joinOperatorOfFirstElement.getValue());
			}
			conditionObject.setOp(conditionBean.getOperator().getValue());
			conditionObject.setNotOp(notOp);
			conditionColl.addObject(conditionObject);
		}

		if (group.getGroups() == null) {
			return conditionColl;
		}

		// Subgroups are appended only after all of this group's own conditions.
		for (FilterGroupBean groupBean : group.getGroups()) {
			conditionColl.addCollection(convertGroupToConditionCollection(groupBean, joinOperator), false);
		}

		return conditionColl;
	}

}
