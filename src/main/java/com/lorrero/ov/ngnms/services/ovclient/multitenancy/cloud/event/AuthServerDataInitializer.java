/*
 * Makes sure each tenant's auth-server list holds the default LDAP server described by
 * DefaultLDAPInfo; the list is kept by a ListManagerFileServer opened for that tenant. addTenant
 * opens that file server, stores it in _lmFileServer and then reconciles the LDAP entry. The add,
 * delete and lookup helpers all work through the stored server, so they depend on addTenant having
 * set it. Tenant ids whose setup finished without an exception are remembered in an in-memory set
 * that isAlreadyInitData consults, and the "System" tenant is always reported as initialized.
 */
package com.lorrero.ov.ngnms.services.ovclient.multitenancy.cloud.event;

import com.alcatel.ov1.authServers.shared.DefaultLDAPInfo;
import com.alcatel.ov1.authServers.shared.ListManagerOps;
import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.alcatel.ov1.services.shared.AuthenticationServer;
import com.alcatel.ov1.services.shared.LdapAuthServer;
import com.alcatel.ov1.util.shared.ErrorHandlers;
import com.alcatel.ov1.util.shared.XYPath;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.event.TenantDataInitializer;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initialize data for auth-server module:
 * <ul>
 *     <li>Create LDAP server for omnivista</li>
 * </ul>
*/
public class AuthServerDataInitializer extends TenantDataInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthServerDataInitializer.class);

    private ListManagerFileServer _lmFileServer;
    /**
     * Tenant ids whose addTenant run reached the end; held only in memory for this instance.
     */
    private Set<String> initialized = new HashSet<>();

    @Override
    public String getAppName() {
        return "AuthServer";
    }

    @Override
    public boolean isAlreadyInitData() {
        String tenantId = MultiTenancyUtils.getTenant();
        // The "System" tenant is reported as done, so its data is never set up here.
        if(tenantId.equals("System")){
            return true;
        }
        return initialized.contains(tenantId);
    }

    @Override
    public void addTenant() {
        // Path segments naming the tenant's auth-server list file, passed to
        // ListManagerFileServer.instance.
        String[] filePathArray = new String[]{"secureviewsa", "autherserver", "ListManagerFileAuthServer"};
        XYPath filePath = new XYPath(filePathArray);
        try {
            // The current context is captured before the file server is opened, so that it can be
            // set back afterwards and its tenant id recorded at the end.
            MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();

            _lmFileServer = ListManagerFileServer.instance(filePath, MultiTenancyUtils.getTenantId());

            // set multi tenancy context back
            MultiTenancyUtils.setContext(context);

            initOVLdapServer();

            // Reached only when initOVLdapServer did not throw, so a failed run leaves the tenant
            // unmarked and isAlreadyInitData keeps returning false for it.
            initialized.add(context.getTenantId());
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the caller sees no failure.
            LOGGER.error("error when init authServer", e);
        }
    }

    private void initOVLdapServer() throws Exception {
        //modify OV ldap server
        DefaultLDAPInfo defaultLDAP =
                new DefaultLDAPInfo();
        // info is the expected LDAP server, and its name is the key used to find the stored entry.
        LdapAuthServer info = defaultLDAP.getConnectionInfo();

        // Retrieve the server representation in the ship.
        String omniVistaServerName = info.getName();
        // retrieve ovServer
        AuthenticationServer omniServer = getServer(omniVistaServerName);

        if ((omniServer != null) && (omniServer instanceof LdapAuthServer)) {
            LdapAuthServer las = (LdapAuthServer) omniServer;

            // if constant value does not corresponds to current value, modify
            if (! las.equals(info)){
                // A stored entry that differs from the expected one is replaced by deleting it by
                // name and adding info; an equal entry is left alone.
                delAuthServer(las);
                addAuthServer(info,
                        "LDAP");
            }
        } else {
            // if ldapserver does not exists in the ship
            // we add it
            try {
                // A missing entry is added. An entry of that name that is not LDAP is left
                // untouched, and the user is only notified.
                if (omniServer == null){
                    addAuthServer(info,
                            "LDAP");
                } else{
                    ErrorHandlers.current().notifyUser("Error: " + omniServer.getName() + " is not an LDAP server.");
                }
            } catch (IllegalArgumentException ex) {
                // Only an IllegalArgumentException from this branch is reported to the user; other
                // exceptions propagate to addTenant.
                ErrorHandlers.current().notifyUser(ex);
            }
        }
    }

    public void addAuthServer(AuthenticationServer authServer, String type)
            throws Exception {

        // Each helper builds a fresh ListManagerOps over _lmFileServer, which addTenant must have
        // set first.
        ListManagerOps lmo = new ListManagerOps(_lmFileServer);
        lmo.addServer(authServer, type);
    }


    public void delAuthServer(AuthenticationServer authServer) throws Exception {
        ListManagerOps lmo = new ListManagerOps(_lmFileServer);
        lmo.deleteServer(authServer.getName());
    }


    public AuthenticationServer getServer(String name) throws Exception {
        ListManagerOps lmo = new ListManagerOps(_lmFileServer);
        return lmo.getAuthenticationServer(name);
    }
}
