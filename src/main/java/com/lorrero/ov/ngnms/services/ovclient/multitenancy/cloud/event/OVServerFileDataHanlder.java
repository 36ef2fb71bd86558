package com.lorrero.ov.ngnms.services.ovclient.multitenancy.cloud.event;

import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.event.TenantDataInitializer;

import java.io.File;

import org.codehaus.plexus.util.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Handle OV server file operation. From tenant creation and destroy.
 * 
 *
 */
public class OVServerFileDataHanlder extends TenantDataInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(OVServerFileDataHanlder.class);

    @Override
    public String getAppName() {
        return "ov2500server";
    }
    // if there is no initiation for ovserver
    // so set IsAlreadyInit to true all the time
    // to avoid the init function will be called every time.
    @Override
    public boolean isAlreadyInitData() {
        return true;
    }

    @Override
    public void removeTenant() {
        // The tenant id comes from the current thread's context, which must be set before this is
        // called, as main does.
        String tenantId = MultiTenancyCloudContextHolder.getContext().getTenantId();
        LOGGER.info("Received event of removing tenant {}", tenantId);
        // Builds $NG_HOME/services/ovclient/data/<tenantId>; e.g. NG_HOME=/opt/ng and tenant "t1"
        // give /opt/ng/services/ovclient/data/t1.
        String tenantDataFolder = new scala.collection.mutable.StringBuilder(System.getenv("NG_HOME"))
                .append("/services/ovclient/data/").append(tenantId).toString();
        try {
            // delete all data related with tenant
            ListManagerFileServer.removeTenant(tenantId);
            // Runs after the list-manager removal; if that throws, the folder is left in place.
            FileUtils.forceDelete(new File(tenantDataFolder));
        } catch (Exception e) {
            LOGGER.error("Failed to removed ov2500 file data for tenant {}", tenantId, e);
        }
    }

    /**
     * for test
     * @param args
     */
    public static void main(String[] args) {
        OVServerFileDataHanlder handler = new OVServerFileDataHanlder();
        // The context must be set first, because removeTenant reads the tenant id from it.
        MultiTenancyCloudContextHolder.setContext(new MultiTenancyCloudContext("tenant"));
        handler.removeTenant();
    }
}
