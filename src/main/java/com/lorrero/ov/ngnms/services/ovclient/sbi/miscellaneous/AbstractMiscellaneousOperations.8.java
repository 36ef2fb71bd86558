package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;
import com.alcatel.ov1.listmanager.client.ListManagerFileClient;
import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.listmanager.shared.ListManagerRowFactory;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponse;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponseCollection;
import com.alcatel.ov1.util.shared.XYConditionFilterCollection;
import com.alcatel.ov1.util.shared.XYPath;
import com.lorrero.ov.ngnms.domain.feature.repositories.common.HAPGroupRepository;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.CoreServerGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.CreateTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.CreateTrapFilterResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteTrapFilterResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapFiltersRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapFiltersResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapFilterResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SMSGenerateTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SMSGenerateTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapFilterBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderResponseBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.AbstractLocatorPreferences;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations{

	@Autowired
	PmlOperations pmlOperations;
	@Autowired
	GlobalConfigRepository globalConfigRepository;
	@Autowired
	HAPGroupRepository hapGroupRepository;

	AbstractLocatorPreferences locatorPreferences;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);

	@Override
	public SwitchMonitoringPreferencesResponseObject getOrUpdateSwitchMonitoringPreferences(SwitchMonitoringPreferencesRequestObject request) throws Exception {

		LOGGER.info("MiscellaneousOperations: Processing switch monitoring preferences UPDATE request ...");

		SwitchMonitoringPreferencesResponseObject response = new SwitchMonitoringPreferencesResponseObject();

		try{

			if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT) {

				// apply new configuration obtained through request object to the system
				boolean monitorDownSwitchOpt = request.getConfig().isMonitorDownSwitches();

				// apply switch monitoring setting
				ServiceFactory.instance().setPersistentServiceValue("DiscoveryPollingService",
						"AlwaysPollDownSwitches", new Boolean(monitorDownSwitchOpt));

				// save for next start if necessary
				ServiceFactory.instance().getPreferenceOperations()
						.writeSystemPreference("MonitorDownSwitches", new Boolean(monitorDownSwitchOpt));

				// read the current config from the system and convert response
				monitorDownSwitchOpt = false;
				Object monitorSwitchOptObj = ServiceFactory.instance().getPersistentServiceValue(
						"DiscoveryPollingService", "AlwaysPollDownSwitches");
				if (monitorSwitchOptObj != null)
					monitorDownSwitchOpt = ((Boolean) monitorSwitchOptObj).booleanValue();

				GlobalConfig globalConfig = globalConfigRepository.findByModule("SWITCH MONITORING");
				Map<String,Object> props= new HashMap<>();
				if (globalConfig == null){
					globalConfig=new GlobalConfig();
					globalConfig.setModule("SWITCH MONITORING");
				}

				//create bean
				props.put("monitorDownSwitches", monitorDownSwitchOpt);
				globalConfig.setProps(props);
				globalConfigRepository.save(globalConfig);
				SwitchMonitoringGlobalConfigBean config = new SwitchMonitoringGlobalConfigBean(
						(Boolean)globalConfig.getProps().get("monitorDownSwitches"));


				response.setConfig(config);
				response.setStatus(0);
			}
		}catch (Exception e) {
			LOGGER.error("getOrUpdateSwitchMonitoringPreferences(): Error ...", e);
			response.setStatus(1);
		}

		response.setFinalResponse(true);

		return response;

	}

	@Override
	public ServerPreferencesResponseObject getOrUpdateCoreServerPreferences(ServerPreferencesRequestObject request)
			throws Exception {

		LOGGER.info("MiscellaneousOperations: Processing core server preferences UPDATE request ...");

		ServerPreferencesResponseObject response = new ServerPreferencesResponseObject();

		try {

			CoreServerGlobalConfigBean config = request.getConfig();

			if (config != null) {

				GlobalConfig globalConfig = globalConfigRepository
						.findByModule("CORE SERVER");

				Map<String,Object> props= new HashMap<>();

				if (globalConfig == null){
					globalConfig=new GlobalConfig();
					globalConfig.setModule("CORE SERVER");
				}

				HashMap<String, Object> rmiPortConfigMap = new HashMap<String, Object>();
				boolean useRMIPortRange = config.getUseRMIPortRange();
				if (useRMIPortRange) {
					int portRangeEnd = config.getRmiPortRangeEnd();
					if (portRangeEnd > 65535) {
						throw new Exception(String.format("Port range end exceeds maximum allowed value %d",
								65535));
					}
					int portRangeStart = config.getRmiPortRangeStart();
					if (portRangeStart < 1025) {
						throw new Exception(String.format("Port range start smaller than minimum allowed value %d",
								1025));
					}
					int range = portRangeEnd - portRangeStart;
					if (range < 99) {
						throw new Exception(String.format("Port range is too small, it should has at least %d port",
								99));
					}
					rmiPortConfigMap.put("useRmiPortRange", true);
					rmiPortConfigMap.put("rmiPortRangeMinVal", portRangeStart);
					rmiPortConfigMap.put("rmiPortRangeMaxVal",portRangeEnd);
				} else
					rmiPortConfigMap.put("useRmiPortRange", false);

				ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
						"RMIPortRangePreferences", rmiPortConfigMap);
				//read from systemPref
				rmiPortConfigMap = (HashMap) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("RMIPortRangePreferences");

				Object rmiPortStart = rmiPortConfigMap.get("rmiPortRangeMinVal") != null ?
						rmiPortConfigMap.get("rmiPortRangeMinVal") : new Integer(3000);
				Object rmiPortEnd = rmiPortConfigMap.get("rmiPortRangeMaxVal") != null ?
						rmiPortConfigMap.get("rmiPortRangeMaxVal") : new Integer(3200);

				props.put("useRMIPortRange", rmiPortConfigMap.get("useRmiPortRange"));
				props.put("rmiPortRangeStart", rmiPortStart);
				props.put("rmiPortRangeEnd", rmiPortEnd);
				globalConfig.setProps(props);

				globalConfigRepository.save(globalConfig);

				config.setUseRMIPortRange((Boolean) props.get("useRMIPortRange"));
				config.setRmiPortRangeStart((Integer) props.get("rmiPortRangeStart"));
				config.setRmiPortRangeEnd((Integer) props.get("rmiPortRangeEnd"));

				response.setConfig(config);
				response.setStatus(0);
				response.setFinalResponse(true);
			} else {
				LOGGER.warn("getOrUpdateCoreServerPreferences(): Cannot apply config because config not found!");
			}

			response.setConfig(config);

			response.setStatus(0);
		} catch (Exception e) {
			LOGGER.error("getOrUpdateCoreServerPreferences(): Error...", e);
			response.setStatus(1);
		}

		response.setFinalResponse(true);

		return response;
	}

	@Override
	public GetTrapFiltersResponseObject getTrapFilterList(GetTrapFiltersRequestObject request) throws Exception {

		LOGGER.debug("getTrapFilters...");
		GetTrapFiltersResponseObject response = new GetTrapFiltersResponseObject(request.getUniqueRequestId());
		List<TrapFilterBean> result = Collections.emptyList();
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {
			IListManagerRow row = lmClient.selectRow("Filters Row");
			if (row != null) {
				XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
						.get("Filters Row");
				if (filterCollection != null)
					result = MiscResponseConvertor.convertTrapFilter(filterCollection);
			}
		} catch (Exception e) {
			LOGGER.error("getTrapFilters  ", e);
			throw new Exception(e.getMessage());
		} finally {
			lmClient.dispose();
		}

		response.setTrapFiltersData(result);
		response.setFinalResponse(true);
		return response;
	}

	@Override
	public CreateTrapFilterResponseObject createTrapFilter(CreateTrapFilterRequestObject request) throws Exception {

		LOGGER.debug("create trap filter...");
		CreateTrapFilterResponseObject response = new CreateTrapFilterResponseObject(request.getUniqueRequestId());

		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {

			IListManagerRow row = lmClient.selectRow("Filters Row");
			List<TrapFilterBean> filters = new ArrayList<TrapFilterBean>();

			if (row == null)
				row = ListManagerRowFactory.newRow("Filters Row");

			XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
					.get("Filters Row");

			if (filterCollection != null)
				filters = MiscResponseConvertor.convertTrapFilter(filterCollection);

			String filterName = request.getFilter().getName();
			for (TrapFilterBean filter : filters) {
				if (filter.getName().equals(filterName)) {
					throw new Exception("This name already exists.");
				}
			}

			filters.add(request.getFilter());

			row.put("Filters Row", MiscResponseConvertor.convertBackTrapFilter(filters));

			lmClient.writeRow(row, 1);

		} catch (Exception e) {
			LOGGER.error("createTrapFilter  ", e);
			throw new Exception(e.getMessage());
		} finally {
			lmClient.dispose();
		}

		response.setSuccess(true);
		response.setFinalResponse(true);
		return response;
	}

	@Override
	public ModifyTrapFilterResponseObject modifyTrapFilter(ModifyTrapFilterRequestObject request) throws Exception {

		LOGGER.debug("Modify trap filter...");
		ModifyTrapFilterResponseObject response = new ModifyTrapFilterResponseObject();
		String notFoundFilterMessage = "Trap filter does not exist.";
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {

			IListManagerRow row = lmClient.selectRow("Filters Row");
			if (row == null)
				throw new Exception(notFoundFilterMessage);

			XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
					.get("Filters Row");
			if (filterCollection == null)
				throw new Exception(notFoundFilterMessage);

			List<TrapFilterBean> filters = MiscResponseConvertor.convertTrapFilter(filterCollection);

			String filterName = request.getFilter().getName();
			boolean found = false;
			Iterator<TrapFilterBean> filterBeanIter = filters.iterator();
			while (filterBeanIter.hasNext()) {
				TrapFilterBean filter = filterBeanIter.next();
				if (filter.getName().equals(filterName)) {
					filterBeanIter.remove();
					found = true;
				}
			}

			if (!found)
				throw new Exception(notFoundFilterMessage);

			filters.add(request.getFilter());

			row.put("Filters Row", MiscResponseConvertor.convertBackTrapFilter(filters));

			lmClient.writeRow(row, 1);

		} catch (Exception e) {
			LOGGER.error("modifyTrapFilter  ", e);
			throw new Exception(e.getMessage());
		} finally {
			lmClient.dispose();
		}

		response.setSuccess(true);
		response.setFinalResponse(true);
		return response;
	}

	@Override
	public DeleteTrapFilterResponseObject deleteTrapFilter(DeleteTrapFilterRequestObject request) throws Exception {

		LOGGER.debug("Delete trap filter...");
		DeleteTrapFilterResponseObject response = new DeleteTrapFilterResponseObject();
		String notFoundFilterMessage = "Trap filter does not exist.";
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {

			IListManagerRow row = lmClient.selectRow("Filters Row");
			if (row == null)
				throw new Exception(notFoundFilterMessage);

			XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
					.get("Filters Row");
			if (filterCollection == null)
				throw new Exception(notFoundFilterMessage);

			List<TrapFilterBean> filters = MiscResponseConvertor.convertTrapFilter(filterCollection);

			List<String> filterNames = request.getFilterNames();

			// checking that the filters are not used
			Map<String, Set<TrapResponderResponseBean>> trapRespondersUsingFilters = getTrapResponderThatUseFilters(
					filterNames);
			for (Map.Entry<String, Set<TrapResponderResponseBean>> entry : trapRespondersUsingFilters.entrySet()) {
				if (entry.getValue() != null && !entry.getValue().isEmpty()) {
					String errorMsg = "Filter " + entry.getKey() + " is used by trap responders: ";

					for (TrapResponderResponseBean trapResp : entry.getValue()) {
						errorMsg += trapResp.getAgent().getAgentDescription();
						errorMsg += ", ";
					}

					errorMsg = errorMsg.substring(0, errorMsg.length() - 1); // Removed the last character

					throw new Exception(errorMsg);
				}
			}

			boolean found = false;
			Iterator<TrapFilterBean> filterBeanIter = filters.iterator();
			while (filterBeanIter.hasNext()) {
				TrapFilterBean filter = filterBeanIter.next();
				if (filterNames.contains(filter.getName())) {
					filterBeanIter.remove();// now we aare sure that they are not used, we can delete
					found = true;
				}
			}

			if (!found)
				throw new Exception(notFoundFilterMessage);

			row.put("Filters Row", MiscResponseConvertor.convertBackTrapFilter(filters));

			lmClient.writeRow(row, 1);

		} catch (Exception e) {
			LOGGER.error("deleteTrapFilter  ", e);
			throw new Exception(e.getMessage());
		} finally {
			lmClient.dispose();
		}

		response.setSuccess(true);
		response.setFinalResponse(true);
		return response;
	}

	private Map<String, Set<TrapResponderResponseBean>> getTrapResponderThatUseFilters(List<String> filters)
			throws Exception {
		Map<String, Set<TrapResponderResponseBean>> result = new HashMap<>();

		// initialize the result
		for (String filterName : filters) {
			result.put(filterName, new HashSet<TrapResponderResponseBean>());
		}

		List<TrapResponderResponseBean> responderBeanList = getAllTrapResponders();
		// populate the result
		for (TrapResponderResponseBean responderBean : responderBeanList) {
			List<String> filtersInTrapType = responderBean.getTrapType().getFilters();
			for (String filterInTrapType : filtersInTrapType) {
				Set<TrapResponderResponseBean> responderBeanSet = result.get(filterInTrapType);
				if (responderBeanSet != null) {
					responderBeanSet.add(responderBean);
				}
			}
		}
		return result;
	}

	private List<TrapResponderResponseBean> getAllTrapResponders() throws Exception {
		List<TrapResponderResponseBean> result = new ArrayList<TrapResponderResponseBean>();
		Random randomGenerator = new Random();
		try {
			ComponentContainer compCtr = null;
			String randKey = String.valueOf(randomGenerator.nextInt(1000));
			TargetDescriptor desc = new DefaultTargetDescriptor(randKey, randKey, null);
			compCtr = pmlOperations.update("shared/StimulusAndResponseList", desc, true, false);
			Iterator itr = compCtr.iterator();
			List<TrapResponderResponseBean> respList = new ArrayList<TrapResponderResponseBean>();
			while (itr.hasNext()) {
				ComponentDescriptor comp = (ComponentDescriptor) itr.next();
				if (comp.getValue() instanceof StimulusAndResponseCollection) {
					StimulusAndResponseCollection coll = (StimulusAndResponseCollection) comp.getValue();
					Iterator stimRepIter = coll.iterator();
					while (stimRepIter.hasNext()) {
						respList.add(
								MiscResponseConvertor.convertTrapResponder((StimulusAndResponse) stimRepIter.next(), hapGroupRepository));
					}
					result.addAll(respList);
					pmlOperations.dispose("shared/StimulusAndResponseList", desc);
				}
			}
			pmlOperations.dispose("shared/StimulusAndResponseList", desc);
			return result;
		} catch (Exception e) {
			LOGGER.error("getTrapResponders  ", e);
			throw new Exception("ERROR.ALARMS.RESPONDER.FETCH.FAIL");
		}
	}

	public AbstractLocatorPreferences getLocatorPreferences() {
		return locatorPreferences;
	}

	public void setLocatorPreferences(AbstractLocatorPreferences locatorPreferences) {
		this.locatorPreferences = locatorPreferences;
	}

	@Override
	public SMSGenerateTrapResponseObject generateSMSWarningTrap(SMSGenerateTrapRequestObject request) throws Exception {
		return null;
	}
	@Override
	public UpdateNotificationSystemPreferenceResponseObject updateNotificationSystemPreference(
			UpdateNotificationSystemPreferenceRequestObject request) throws Exception {

		return null;
	}

	@Override
	public GetTrapConfigServerInfoResponseObject getTrapConfigServerInfo(
			GetTrapConfigServerInfoRequestObject request) throws Exception {

		return null;
	}

	@Override
	public EmailPreferencesResponseObject getOrUpdateEmailPreference(
			EmailPreferencesRequestObject request) throws Exception {

		return null;
	}


}
