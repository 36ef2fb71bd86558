/*
 * Reads and writes the IpFailover system preference through PreferenceOperations for discovery
 * lite. A get request returns the stored boolean, or true when nothing is stored. Any other
 * request passed through processRequest is an update and writes the requested value. Both paths
 * lock this manager instance, so a read never interleaves with a write.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.alcatel.ov1.preferences.shared.PreferenceOperations;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.ipfailover.GetIPFailoverRequestObject;
import com.lorrero.ov.ngnms.discovery.request.ipfailover.UpdateIPFailoverRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryIPFailoverSuccessResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoverySuccessResponse;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryLiteIpFailoverConfigManager extends DiscoveryLiteAbstractManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteIpFailoverConfigManager.class);

    private static final List<Class<? extends DiscoveryRequestObject>> SUPPORT_TYPES =
            Collections.unmodifiableList(Arrays.asList(GetIPFailoverRequestObject.class, UpdateIPFailoverRequestObject.class));

    private PreferenceOperations preferenceOperations;

    @Override
    protected List<Class<? extends DiscoveryRequestObject>> getRequestTypes() {
        return SUPPORT_TYPES;
    }

    @Override
    protected DiscoveryResponseObject doProcess(DiscoveryRequestObject request) throws Exception {
        LOGGER.debug("doProcess({})", request);
        // Only the two registered types reach here, so anything that is not a get request is an
        // UpdateIPFailoverRequestObject and is cast as such.
        if (request.getClass().getSimpleName().equals(GetIPFailoverRequestObject.class.getSimpleName()))
            return getIPFailoverConfig();
        return updateIPFailoverConfig(request);
    }

    // synchronized for concurrence purpose
    private DiscoveryResponseObject getIPFailoverConfig() throws Exception {
        // Locks on the same instance as the update block, so the read sees either the old or the
        // new preference, never a write in progress.
        synchronized (this) {
            LOGGER.debug("getIPFailoverConfig()");
            Boolean value = (Boolean) preferenceOperations.readSystemPreference("IpFailover");
            // A missing preference is reported as enabled, so IP failover defaults to on until a
            // value is written.
            if (value == null)
                value = new Boolean(true);
            DiscoveryIPFailoverSuccessResponse responseObject = new DiscoveryIPFailoverSuccessResponse();
            responseObject.setData(value);
            return responseObject;
        }
    }

    // synchronized for concurrence purpose
    private DiscoveryResponseObject updateIPFailoverConfig(DiscoveryRequestObject request) throws Exception {
        UpdateIPFailoverRequestObject realRequest = (UpdateIPFailoverRequestObject) request;
        // The value is read outside the lock; only the preference write and the response are
        // inside it.
        boolean value = realRequest.isValue();
        synchronized (this) {
            LOGGER.debug("updateIPFailoverConfig({})", value);
            preferenceOperations.writeSystemPreference("IpFailover", new Boolean(value));
            DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
            responseObject.setMessage(new MessageObject("disc.update.success"));
            return responseObject;
        }
    }

    /**
     * Must be set before any request, since both paths call it without a null check.
     */
    public void setPreferenceOperations(PreferenceOperations preferenceOperations) {
        this.preferenceOperations = preferenceOperations;
    }
}
