/*
 * Serves reads and updates of discovery polling frequencies. Defaults come from
 * DiscoveryDefaultFrequenciesHandler. Current values are read from the persistent value
 * PollCurrentIntervals of DiscoveryPollingService through serviceFactory. An update is first
 * checked for ordering and a 30-day cap. It then goes to the scheduler through discoFreqOperator,
 * in seconds, and only after that succeeds is the persistent array overwritten with the same
 * values unconverted. Reads and the scheduler-plus-persistence part of an update synchronize on
 * this instance, so a read never sees a half-written update.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.alcatel.ov1.services.shared.AbstractServiceFactory;
import com.lorrero.ov.ngnms.discovery.Frequencies;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.frequencies.GetCurrentFrequenciesRequestObject;
import com.lorrero.ov.ngnms.discovery.request.frequencies.GetDefaultFrequenciesRequestObject;
import com.lorrero.ov.ngnms.discovery.request.frequencies.UpdateFrequenciesRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryFaultResponse;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryGetFrequenciesSuccessResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoverySuccessResponse;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryDefaultFrequenciesHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryLiteFrequenciesConfigManager extends DiscoveryLiteAbstractManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteFrequenciesConfigManager.class);

    private static final List<Class<? extends DiscoveryRequestObject>> SUPPORT_TYPES =
            Collections.unmodifiableList(Arrays.asList(GetDefaultFrequenciesRequestObject.class,
                    GetCurrentFrequenciesRequestObject.class, UpdateFrequenciesRequestObject.class));

    /**
     * Thirty days in milliseconds, 2592000000, so frequencies are validated as millisecond values.
     */
    private static final long MAX_FREQUENCIES_INTERVAL = TimeUnit.DAYS.toMillis(30);

    private AbstractServiceFactory serviceFactory;

    private DiscoveryLiteFrequenciesConfigOperator discoFreqOperator;

    private StartupFrequenciesSetter startupFrequenciesSetter;

    @PostConstruct
    public void init() {
        LOGGER.info("Start the StartupFrequenciesSetter...");
        // The setter gets this manager, and current frequencies are applied before defaults; this
        // needs serviceFactory and discoFreqOperator to be set before init runs.
        startupFrequenciesSetter = new StartupFrequenciesSetter(this);
        startupFrequenciesSetter.applyCurrentFrequencies();
        startupFrequenciesSetter.applyDefaultFrequencies();
    }

    @Override
    protected List<Class<? extends DiscoveryRequestObject>> getRequestTypes() {
        return SUPPORT_TYPES;
    }

    @Override
    protected DiscoveryResponseObject doProcess(DiscoveryRequestObject request) throws Exception {
        LOGGER.debug("doProcess({})", request);
        if (request.getClass().getSimpleName().equals(GetDefaultFrequenciesRequestObject.class.getSimpleName())) {
            return getDefaultFrequenciesConfig();
        }
        if (request.getClass().getSimpleName().equals(GetCurrentFrequenciesRequestObject.class.getSimpleName())) {
            return getCurrentFrequenciesConfig();
        }
        // No explicit check here: processRequest only lets the three registered types through, so
        // anything not a get request is an UpdateFrequenciesRequestObject.
        return updateFrequenciesConfig(request);
    }

    /**
     * Get default discovery frequencies
     */
    private DiscoveryResponseObject getDefaultFrequenciesConfig() throws Exception {
        LOGGER.debug("getDefaultFrequenciesConfig()");

        DiscoveryGetFrequenciesSuccessResponse responseObject = new DiscoveryGetFrequenciesSuccessResponse();
        responseObject.setData(DiscoveryDefaultFrequenciesHandler.getInstance().getFrequencies());
        return responseObject;
    }

    private Frequencies getOV2500DiscoveryFrequencies(String valueType) throws Exception {
        LOGGER.debug("getOV2500DiscoveryFrequencies(): {}", valueType);
        // The stored value is a long array read by position: index 4 full discovery, 3 occasional,
        // 2 regular, 1 frequent; index 0 is never read here, so the array must hold at least five
        // entries.
        long[] res = (long[]) serviceFactory.getPersistentServiceValue("DiscoveryPollingService", valueType);
        Frequencies frequenciesConfig = new Frequencies();
        frequenciesConfig.setFullDiscovery(res[4]);
        frequenciesConfig.setOccasionalUpdates(res[3]);
        frequenciesConfig.setRegularUpdates(res[2]);
        frequenciesConfig.setFrequentUpdates(res[1]);
        return frequenciesConfig;
    }

    // synchronized for concurrence purpose
    DiscoveryResponseObject getCurrentFrequenciesConfig() throws Exception {
        LOGGER.debug("getCurrentFrequenciesConfig()");
        // Shares the monitor with the update block, so a read waits until a running update has
        // written both the scheduler and the persistent array.
        synchronized (this) {
            DiscoveryGetFrequenciesSuccessResponse responseObject = new DiscoveryGetFrequenciesSuccessResponse();
            responseObject.setData(getOV2500DiscoveryFrequencies("PollCurrentIntervals"));
            return responseObject;
        }
    }

    // Update discovery frequencies
    // synchronized for concurrence purpose
    private DiscoveryResponseObject updateFrequenciesConfig(DiscoveryRequestObject request) throws Exception {
        DiscoverySuccessResponse responseObject = null;

        UpdateFrequenciesRequestObject realRequest = (UpdateFrequenciesRequestObject) request;
        Frequencies frequenciesConfig = realRequest.getFrequencies();
        DiscoveryFaultResponse responseFaultObject = new DiscoveryFaultResponse();

        LOGGER.debug("updateFrequenciesConfig({})", frequenciesConfig);
        // Rejected requests return a fault with no scheduler or persistence change.
        if (!validateFrequenciesInterval(frequenciesConfig)) {
            responseFaultObject.setMessage(new MessageObject("disc.frequencies.config.validate.fail"));
            return responseFaultObject;
        }

        // update frequencies config use mapData
        synchronized (this) {
            Map<String, Object> mapData = new HashMap<String, Object>();

            mapData.put("DiscoveryFrequentUpdating", frequenciesConfig.getFrequentUpdates());
            mapData.put("DiscoveryRegularUpdating", frequenciesConfig.getRegularUpdates());
            mapData.put("DiscoveryOccasionalUpdating", frequenciesConfig.getOccasionalUpdates());
            mapData.put("DiscoveryFullUpdating", frequenciesConfig.getFullDiscovery());
            //SSDP Interval value should be same as DiscoveryRegularUpdating value
            mapData.put("mDNSSSDPRegularUpdating", frequenciesConfig.getRegularUpdates());

            // Must run before the scheduler call: the map then holds seconds, e.g. 900000 ms
            // becomes 900; integer division drops any remainder, so 1500 ms becomes 1.
            covertMapData(mapData);

            // A scheduler failure returns here, before the persistent array is touched, so the
            // stored intervals stay as they were.
            if (!discoFreqOperator.updateFrequenciesConfig(mapData)) {
                responseFaultObject.setMessage(new MessageObject("disc.db.exception"));
                return responseFaultObject;
            }

            LOGGER.debug("updateFrequenciesConfig({}): getting the value from server", frequenciesConfig);
            // The current array is read back and only indexes 1 to 4 are replaced, so index 0 and
            // anything past index 4 are written back unchanged.
            long[] res = (long[]) serviceFactory.getPersistentServiceValue("DiscoveryPollingService", "PollCurrentIntervals");
            // Unlike the scheduler map these stay in milliseconds, matching what
            // getOV2500DiscoveryFrequencies reads back.
            res[1] = frequenciesConfig.getFrequentUpdates();
            res[2] = frequenciesConfig.getRegularUpdates();
            res[3] = frequenciesConfig.getOccasionalUpdates();
            res[4] = frequenciesConfig.getFullDiscovery();

            LOGGER.debug("updateFrequenciesConfig({}): updating the value on server", frequenciesConfig);
            serviceFactory.setPersistentServiceValue("DiscoveryPollingService", "PollCurrentIntervals", res);
        }
        responseObject = new DiscoverySuccessResponse();
        responseObject.setMessage(new MessageObject("disc.update.success"));
        return responseObject;
    }

    //converts the millisecond values to seconds
    private void covertMapData(Map<String, Object> mapData) {
        try{
        if (mapData != null && !mapData.isEmpty()) {
            Map<String, Object> backupMap = new HashMap<String, Object>(mapData);
            // Iterates a copy while writing into the original map, so the loop never walks the map
            // it is changing; each value must be a Long.
            backupMap.forEach((k, v) -> mapData.put(k, ((Long) v) / 1000));
        }
        }catch(Exception e) {
            LOGGER.error("ERROR While converting Frequencies Map",e);
        }
    }

    private boolean validateFrequenciesInterval(Frequencies frequenciesConfig) {

        boolean result = false;
        // All four must hold; e.g. full 86400000, occasional 3600000, regular 900000, frequent
        // 300000 passes, while any full value above 2592000000 or any occasional above full fails.
        // Equal neighbouring values are allowed.
        if (frequenciesConfig.getFullDiscovery() <= MAX_FREQUENCIES_INTERVAL
                && frequenciesConfig.getFullDiscovery() >= frequenciesConfig.getOccasionalUpdates()
                && frequenciesConfig.getOccasionalUpdates() >= frequenciesConfig.getRegularUpdates()
                && frequenciesConfig.getRegularUpdates() >= frequenciesConfig.getFrequentUpdates()) {
            result = true;
        }
        return result;
    }

    /**
     * @return the serviceFactory
     */
    public AbstractServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    /**
     * @param serviceFactory the serviceFactory to set
     */
    public void setServiceFactory(AbstractServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    public void setDiscoFreqOperator(DiscoveryLiteFrequenciesConfigOperator discoFreqOperator) {
        this.discoFreqOperator = discoFreqOperator;
    }
}
