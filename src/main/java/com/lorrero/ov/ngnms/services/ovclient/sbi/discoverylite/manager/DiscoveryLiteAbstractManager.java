/*
 * Base for discovery-lite managers. A subclass names the request classes it serves through
 * getRequestTypes. setRegister registers the manager with the register once for each of those
 * classes and records their simple names. processRequest then admits only requests whose class
 * simple name was recorded, before delegating to doProcess. setRegister must therefore run first;
 * until it does, the list is empty and every request is rejected.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.lorrero.ov.ngnms.discovery.DiscoveryLiteException;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DiscoveryLiteAbstractManager implements DiscoveryLiteManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteAbstractManager.class);
    /**
     * Holds simple names rather than Class objects, the same key the subclasses' doProcess methods
     * compare on.
     */
    private List<String> requestTypes = new ArrayList<String>();
    private DiscoveryLiteManagerRegister register;

    public void setRegister(DiscoveryLiteManagerRegister register) {
        this.register = register;
        List<Class<? extends DiscoveryRequestObject>> types = getRequestTypes();
        for (Class<? extends DiscoveryRequestObject> type : types) {
            LOGGER.debug("{} register with request type {}", this.getClass().getSimpleName(), type);
            this.register.register(type, this);
            requestTypes.add(type.getSimpleName());
        }
    }

    public DiscoveryResponseObject processRequest(DiscoveryRequestObject request) throws Exception {
        if (!requestTypes.contains(request.getClass().getSimpleName())) {
            // Carries a message key, not display text, like the other responses built in this
            // package.
            throw new DiscoveryLiteException("disc.unsupported.operation");
        }
        return doProcess(request);
    }

    protected abstract List<Class<? extends DiscoveryRequestObject>> getRequestTypes();

    protected abstract DiscoveryResponseObject doProcess(DiscoveryRequestObject request) throws Exception;
}
