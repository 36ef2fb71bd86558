/*
 * Runs the OV client's per-tenant setup: addTenant loads auth servers through BulkOperations and
 * then starts every ServiceOperation, while removeTenant stops them. Whether the auth-server load
 * succeeded is kept as a boolean under LOAD_AUTH_SERVERS, in a map held by a MemCacheHolder, and
 * isAlreadyInitData reads that flag. The holder is created in init after injection, so the other
 * methods depend on init having run.
 */
package com.lorrero.ov.ngnms.services.ovclient.multitenancy.cloud.event;

import com.lorrero.ov.ngnms.cache.memcache.MemCacheCreator;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolder;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolderAbstractFactory;
import com.lorrero.ov.ngnms.multitenancy.cloud.event.TenantDataInitializer;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperations;
import com.lorrero.ov.ngnms.services.ovclient.wma.ServiceOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handler of tenant data initializer for ov client.
 *
 */
public class OVClientTenantDataInitializer extends TenantDataInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger(OVClientTenantDataInitializer.class);

    /**
     * Key of the auth-server load status in the status map.
     */
    protected static final String LOAD_AUTH_SERVERS = "loadAuthServers";
    protected static final String OV_CLIENT = "OV Client";

    protected BulkOperations bulkOperations;
    protected List<ServiceOperation> services;
    /**
     * Null until init runs.
     */
    protected MemCacheHolder<Map<String, Boolean>> initDataStatusCacheHolder;

    @Autowired
    protected MemCacheHolderAbstractFactory cacheHolderFactory;

    public OVClientTenantDataInitializer(BulkOperations bulkOperations, List<ServiceOperation> services) {
        this.bulkOperations = bulkOperations;
        this.services = services;
    }

    @PostConstruct
    public void init(){
        initDataStatusCacheHolder = cacheHolderFactory.createCacheHolder(new MemCacheCreator<Map<String, Boolean>>() {
            @Override
            public Map<String, Boolean> createCache() {
                return new HashMap<>();
            }
        });
    }

    @Override
    public void addTenant() {
        LOGGER.info("Add tenant event handler.");

        try {
            bulkOperations.loadAuthServers();
            // The flag records only the auth-server load; failures while starting services below
            // do not change it.
            initDataStatusCacheHolder.getCache().put(LOAD_AUTH_SERVERS, true);
        } catch (Exception e) {
            LOGGER.error("Fail to initialize data for tenant", e);
            // On failure false is stored, so the status is explicit, and the services are still
            // started afterwards.
            initDataStatusCacheHolder.getCache().put(LOAD_AUTH_SERVERS, false);
        }

        if (services != null) {
            for (ServiceOperation service : services) {
                LOGGER.info("[ServiceOperation] init className={}", service.getClass());
                try {
                    // Each service is started in its own try, so one failure is logged and the
                    // remaining services still start.
                    service.start();
                } catch (Exception e) {
                    LOGGER.error("[ServiceOperation] Fail to initialize data for tenant.", e);
                }
            }
        }
    }

    @Override
    public void removeTenant() {
        if (services != null) {
            for (ServiceOperation service : services) {
                // A stop call is not wrapped in a try here, so an exception from it ends the loop
                // and reaches the caller.
                service.stop();
            }
        }
    }

    @Override
    public String getAppName() {
        return OV_CLIENT;
    }

    @Override
    public boolean isAlreadyInitData() {
        // An absent key counts as not initialized.
        return initDataStatusCacheHolder.getCache().getOrDefault(LOAD_AUTH_SERVERS, false);
    }
}
