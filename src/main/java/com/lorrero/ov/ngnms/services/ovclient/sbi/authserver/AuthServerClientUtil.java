/*
 * Sends authentication-server commands to switches through one ClientPropertyAdapter bound to the
 * "secureviewsa/SecureView" path, acting as the user held by the injected SecurityContext. init
 * must run first: it captures that user, builds the adapter and derives the server's own name from
 * the server IP. Each command method follows the same sequence: prepareForCommand checks the
 * caller, connects once and blanks the shared fields; the method then writes ReqCommand and its
 * argument components, calls apply, and ensureValidResult rethrows any exception the adapter
 * stored on the Result component. The command methods are synchronized because they all write to
 * the same adapter components.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver;

import com.alcatel.ov1.secureviewsa.shared.ISecureViewProperty;
import com.alcatel.ov1.secureviewsa.shared.SecureViewTarget;
import com.alcatel.ov1.security.shared.InsufficientPermissionsException;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.AuthenticationServer;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.util.shared.RMIBase;
import com.alcatel.ov1.util.shared.XYBatchExceptionMap;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;

public class AuthServerClientUtil implements ISecureViewProperty {

	/**
	 * False after init and set to true only after cpa.connect() returns, so the adapter is
	 * connected at most once per init; if connect throws, the flag stays false and the next
	 * command tries again.
	 */
	private boolean hasConnected;

	/**
	 * Captured from the security context in init; prepareForCommand compares each caller's
	 * authUser against it.
	 */
	private User connectUser;

	// The authUser passed to the public methods is validated against the
	// connectUser; only the connecting user may make method calls.
	private ClientPropertyAdapter cpa;

	User user;
	String omniVistaServerName;
	            
	@Autowired
    SecurityContext context;
            
	/**
	 * Must run before any other method, because the command methods dereference cpa, which is null
	 * until this line runs. It also resets hasConnected, so the new adapter is connected lazily on
	 * the first command.
	 */
	public void init() throws InsufficientPermissionsException, Exception {
	
		this.hasConnected = false;

		connectUser = context.getUser();
		cpa = new ClientPropertyAdapter(connectUser, "secureviewsa/SecureView", new SecureViewTarget());
		
		user = context.getUser();
		String serverIP = RMIBase.instance().getServerIp();
    	omniVistaServerName = "OV-" + serverIP;
	}
	
    /**
     * Sets the authentication servers of the switches in addList to the OmniVista
     * server (with "local" as fallback), then resets the switches in deleteList
     * to use "local" only.
     */
    public synchronized void setDefaultAuthSever(User authUser, 
    		ArrayList addList, ArrayList deleteList) throws InsufficientPermissionsException,
            XYBatchExceptionMap, Exception {

        // First call method to set all servers (as "OV")
        String[][] serverNames = { 
            { omniVistaServerName, "local", "None", "None" },
            { omniVistaServerName, "local", "None", "None" },
            { omniVistaServerName, "local", "None", "None" },
            { omniVistaServerName, "local", "None", "None" },
            { omniVistaServerName, "local", "None", "None" },
            { omniVistaServerName, "local", "None", "None" },
            { omniVistaServerName, "local", "None", "None" },
                    };

        addAuthServers(authUser, serverNames, addList);
        // The reset runs after the add, so a switch that appears in both lists ends up with only
        // "local". Both calls rethrow on failure, so if the add fails, the reset never runs.
        resetAuthServer(authUser, deleteList);

        // Both inner calls have already checked Result, so this repeats the check on the last
        // apply, which was the reset.
        ensureValidResult();
    }
    
    /**
     * This allows the caller to set all the auth servers to the
     * auth server names set via the serverNames string array parameter
     */
    public synchronized void addAuthServers(
            User authUser,
    		String[][] serverNames,
    		ArrayList addList
    		)
            throws InsufficientPermissionsException, XYBatchExceptionMap, Exception {
        // Runs before any component is written; clearing afterwards would wipe this command's own
        // arguments.
        prepareForCommand(authUser);

        cpa.getComponent("ReqCommand").setValue(SV_CMD_SET_ALL_AUTH_SERVERS);
        cpa.getComponent("allServerNames").setValue(serverNames);
        cpa.getComponent("addList").setValue(addList);
        // apply sends all components set above as one request. Failure is not thrown here; it is
        // left on the Result component for ensureValidResult to pick up.
        cpa.apply();

        ensureValidResult();
    }    
    
    /**
     * Sends the same set-all command as addAuthServers, with seven rows of {"local", "None",
     * "None", "None"}, so each switch in switchList is left with "local" as its only server.
     */
    public synchronized void resetAuthServer(User authUser, ArrayList switchList)
    throws InsufficientPermissionsException, XYBatchExceptionMap, Exception {
    	String[][] serverNames = { { "local", "None", "None", "None" },
			{ "local", "None", "None", "None" },
			{ "local", "None", "None", "None" },
			{ "local", "None", "None", "None" },
			{ "local", "None", "None", "None" },
			{ "local", "None", "None", "None" },
			{ "local", "None", "None", "None" },
			};
    	addAuthServers(authUser, serverNames, switchList);
    }
    
    /**
     * Sends the add-server command naming one stored server for each switch in addList.
     * performModify uses this to push a changed server definition to the switches that reference
     * it.
     */
    public synchronized void createAuthServerOnSwitches(User authUser, String name, ArrayList addList)
            throws InsufficientPermissionsException, XYBatchExceptionMap, Exception {
        prepareForCommand(authUser);

        cpa.getComponent("ReqCommand").setValue(SV_CMD_ADD_AUTH_SERVER);
        cpa.getComponent("addList").setValue(addList);
        cpa.getComponent("authServerName").setValue(name);
        cpa.apply();

        ensureValidResult();    	
    }

    /**
     * A null authUser skips the identity check entirely; any other user that is not equal to
     * connectUser is refused before the adapter is touched.
     */
    private void prepareForCommand(User authUser) throws InsufficientPermissionsException,
            Exception {
        if (authUser != null && !authUser.equals(connectUser))
            throw new InsufficientPermissionsException(
                    "In ListManagerClient, the authUser parameter did not match the connecting user.");

        ensureConnected();
        clearFields();
    }

    /**
     * The unsynchronized first test avoids taking the lock once connected; the second test inside
     * the lock stops two threads from both calling connect.
     */
    private void ensureConnected() throws Exception {
        if (!hasConnected) {
            synchronized (this) {
                if (!hasConnected) {
                    cpa.connect();
                    hasConnected = true;
                }
            }
        }
    }

    /**
     * Blanks the command, both switch lists and Result, so values from an earlier command are not
     * sent again and an old Result exception is not reported for the new command.
     */
    private void clearFields() throws Exception {
        cpa.getComponent("ReqCommand").setValue(null);
        cpa.getComponent("addList").setValue(null);
        cpa.getComponent("deleteList").setValue(null);
        cpa.getComponent("Result").setValue(null);
    }

    /**
     * The adapter reports a failed apply by attaching an exception to the Result component; this
     * rethrows it unchanged and returns normally when none is attached.
     */
    private void ensureValidResult() throws Exception {
        ComponentDescriptor comp = cpa.getComponent("Result");
        Exception ex = comp.getException();
        if (ex != null)
            throw ex;
    }

    /**
     * Reads the Result value only after the exception check, so a failed command never yields a
     * value.
     */
    private Object getValidResult() throws Exception {
        ensureValidResult();

        ComponentDescriptor comp = cpa.getComponent("Result");
        return comp.getValue();
    }

    /**
     * Calling this twice is harmless because cpa is set to null after the first disposal; init
     * must run again before any further command.
     */
    public synchronized void dispose() throws Exception {
        if (cpa != null) {
            cpa.dispose();
            cpa = null;
        }
    }

    /**
     * Releases the adapter when the object is garbage-collected without an explicit dispose;
     * super.finalize still runs if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

	/**
	 * Queries one switch, identified by IP address, for the server with the given name. The
	 * adapter's Result value is cast to AuthenticationServer after the exception check.
	 */
	public synchronized AuthenticationServer getAuthServer(User authUser,
			String ipAddr, String name)
			throws InsufficientPermissionsException, XYBatchExceptionMap,
			Exception 
	{
		        prepareForCommand(authUser);
		
		        cpa.getComponent("ReqCommand").setValue(SV_CMD_GET_SW_AUTH_SERVER);
		        cpa.getComponent("switchIPaddr").setValue(ipAddr);
		        cpa.getComponent("authServerName").setValue(name);
		        cpa.apply();
		
		        ensureValidResult();
		        
		        AuthenticationServer as = (AuthenticationServer)cpa.getComponent("Result").getValue();
		        return as;
			}
}
