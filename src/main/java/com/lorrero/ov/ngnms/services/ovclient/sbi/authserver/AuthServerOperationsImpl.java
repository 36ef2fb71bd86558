/*
 * Serves create, edit, delete and fetch requests for RADIUS, LDAP, ACE and TACACS authentication
 * servers. Each typed entry point converts its request bean into a server object and hands it to
 * perfAuthServOp, which dispatches on the request type. Stored servers are read and changed
 * through a ListManagerOps built in init over a list-manager file client. Edits are also pushed to
 * the switches that use the server through the injected AuthServerClientUtil, and deletes are
 * checked against the injected helper first. init must run before any request, because every list
 * operation goes through _listManagerOps.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver;

import com.alcatel.ov1.authServers.shared.ListManagerOps;
import com.alcatel.ov1.listmanager.client.ListManagerFileClient;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.AceAuthServer;
import com.alcatel.ov1.services.shared.AuthenticationServer;
import com.alcatel.ov1.services.shared.LdapAuthServer;
import com.alcatel.ov1.services.shared.RadiusAuthServer;
import com.alcatel.ov1.services.shared.TacacsAuthServer;
import com.alcatel.ov1.util.shared.XYPath;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AceAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AuthServerOpResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AuthenticationServerBean;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.LdapAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.RadAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.TacacsAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthServerOperationsImpl implements AuthServerOperations {
	
	/**
	 * Created in init for the user in the security context; _listManagerOps wraps it.
	 */
	ListManagerFileClient _lmFileClient;
	
	@Autowired
	SecurityContext secContext;
	
	/**
	 * Local ref to the {@link ListManagerOps} as well.
	 */
	private ListManagerOps _listManagerOps;
	private static Logger logger = LoggerFactory.getLogger("AuthServerOperationsImpl");
	@Autowired
	AuthServerOperationsHelper opsHelper;
	@Autowired
	AuthServerClientUtil util;

	private String CLASS_NAME = AuthServerOperationsImpl.class.getSimpleName();
	
	
	/**
	 * Opens the list-manager file at the three-segment path below as the current context user.
	 * Until this runs, _listManagerOps is null and every request that reaches it fails.
	 */
	public void init() throws Exception {
		String Method_Name = CLASS_NAME + "::init():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		String[] filePathArray = {"secureviewsa", "autherserver", "ListManagerFileAuthServer"};
		XYPath filePath = new XYPath(filePathArray);
		
		_lmFileClient = new ListManagerFileClient(getUser(), filePath);
	     _listManagerOps = new ListManagerOps(_lmFileClient);
		NGLogger.debug(logger, Method_Name + "END");
	}

	private User getUser() {
		User user = secContext.getUser();
		return user;
	}

	@Override
	public AuthServerOpResponseObject perfOperOnRadAuthServer(
			RadAuthServerOpRequestObject request) throws Exception {
		String Method_Name = CLASS_NAME + "::perfOperOnRadAuthServer():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		NGLogger.debug(logger, Method_Name + "Processing request:" +request.getUniqueRequestId());

		RadiusAuthServer ovRadAuthServer = null;
		
		// A request without a server bean still proceeds with null; that is valid for fetch, and
		// perfAuthServOp turns it into an error response for any other request type.
		if (request.getRadAuthServer() != null) {
			ovRadAuthServer = AuthServerRequestConverter.convertToOVObject(request.getRadAuthServer());
		}
		// Logged before the delegated call runs, so END here does not mean the operation has
		// finished.
		NGLogger.debug(logger, Method_Name + "END");
		return perfAuthServOp(ovRadAuthServer, request);
	}

	@Override
	public AuthServerOpResponseObject perfOperOnLdapAuthServer(
			LdapAuthServerOpRequestObject request) throws Exception {
		String Method_Name = CLASS_NAME + "::perfOperOnLdapAuthServer():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		NGLogger.debug(logger, Method_Name + "Processing request:" +request.getUniqueRequestId());

		LdapAuthServer ovLdapAuthServer = null;
		
		if (request.getLdapAuthServer() != null) {
			ovLdapAuthServer = AuthServerRequestConverter.convertToOVObject(request.getLdapAuthServer());
		}
		NGLogger.debug(logger, Method_Name + "END");
		return perfAuthServOp(ovLdapAuthServer, request);
	}

	@Override
	public AuthServerOpResponseObject perfOperOnAceAuthServer(
			AceAuthServerOpRequestObject request) throws Exception {
		String Method_Name = CLASS_NAME + "::perfOperOnAceAuthServer():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		NGLogger.debug(logger, Method_Name + "Processing request:" +request.getUniqueRequestId());

		AceAuthServer ovAceAuthServer = null;
		
		if (request.getAceAuthServer() != null) {
			ovAceAuthServer = AuthServerRequestConverter.convertToOVObject(request.getAceAuthServer());
		}
		NGLogger.debug(logger, Method_Name + "END");
		return perfAuthServOp(ovAceAuthServer, request);
	}

	@Override
	public AuthServerOpResponseObject perfOperOnTacacsAuthServer(
			TacacsAuthServerOpRequestObject request) throws Exception {
		String Method_Name = CLASS_NAME + "::perfOperOnTacacsAuthServer():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		NGLogger.debug(logger, Method_Name + "Processing request:" +request.getUniqueRequestId());

		TacacsAuthServer ovTacacsAuthServer = null;
		
		if (request.getTacacsAuthServer() != null) {
			ovTacacsAuthServer = AuthServerRequestConverter.convertToOVObject(request.getTacacsAuthServer());
		}
		NGLogger.debug(logger, Method_Name + "END");
		return perfAuthServOp(ovTacacsAuthServer, request);
	}

	/**
	 * 
	 * @param ovAuthServer {@link AuthenticationServer} Object in OV Domain
	 * @param request {@link AuthServerOpRequestObject} for the ngnms request
	 * @return
	 * @throws Exception 
	 */
	public AuthServerOpResponseObject perfAuthServOp(
			AuthenticationServer ovAuthServer,
			AuthServerOpRequestObject request) throws Exception {

		String Method_Name = CLASS_NAME + "::perfAuthServOp()";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		NGLogger.debug(logger, Method_Name + "Processing request:" +request.getUniqueRequestId());
		String serverType = request.getServerType();
			
		// Every response is marked final and carries the request's id and session key.
		AuthServerOpResponseObject resp = new AuthServerOpResponseObject(request.getUniqueRequestId(),request.getSessionKey());
		resp.setFinalResponse(true);
		
		AbstractRequestObject.RequestType reqType = request.getRequest();
		if (reqType.equals(AbstractRequestObject.RequestType.REQUEST_FETCH)) {
			resp.setSuccess(true);
			// A fetch ignores ovAuthServer and lists all stored servers of serverType. If the list
			// is null, the response is still successful but carries no response object.
			AuthenticationServer[] authServerList = getServerList(serverType);
			if (authServerList != null) {
				List<AuthenticationServerBean> hcAuthServerList = new ArrayList<AuthenticationServerBean>();
				for (AuthenticationServer serv : authServerList) {
					hcAuthServerList.add(AuthServerRequestConverter.convertToHCObject(serv));
				}
				resp.setOvResponseObject(hcAuthServerList);
			}
			
		} else {
			if (ovAuthServer == null) {
				resp.setSuccess(false);
				resp.setError("AuthenticationServer Info is null");
			} else {
				NGLogger.debug(logger, Method_Name + "Processing "+serverType+" Auth Server with name:" +ovAuthServer.getName());
				// Success is set before the operation runs. If performAdd, performModify or
				// performDelete throws, the exception propagates and this response is never
				// returned.
				resp.setSuccess(true);
				if(reqType.equals(AbstractRequestObject.RequestType.REQUEST_CREATE)) {
					 performAdd(ovAuthServer, serverType);
				}else if(reqType.equals(AbstractRequestObject.RequestType.REQUEST_EDIT)) {
					 performModify(ovAuthServer, serverType);
				}else if(reqType.equals(AbstractRequestObject.RequestType.REQUEST_DELETE)){
					 performDelete(ovAuthServer, serverType);
				}else {
					// Reached for any request type other than create, edit or delete; the error is
					// set and success is then reset to false.
					resp.setError("Invalid Request Type in AuthServerOpRequestObject");
					resp.setSuccess(false);
				}
			}
		}
		NGLogger.debug(logger, Method_Name + "resp:" +resp);
		NGLogger.debug(logger, Method_Name + "END");
		return resp;
	}
	
	/**
	 * Adds the server to the stored list under serverType. Only type "ACE" is checked first: the
	 * add is refused when a stored server already has the same name.
	 */
	protected void performAdd(AuthenticationServer ovAuthServer, String serverType) throws Exception {
		String Method_Name = CLASS_NAME + "::performAdd()";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		String serverName = ovAuthServer.getName();

		if (serverType.equals("ACE")) {
			if (getAuthServer(serverName) != null) {
				throw new Exception(Method_Name + "There is already an Ace Authentication Server.Only a single external ACE Server for " +
						"authentication of all switch access types is allowed");
			}
		}

		_listManagerOps.addServer(ovAuthServer, serverType);
		NGLogger.debug(logger, Method_Name + "Added "+serverType+" Authentication Server:" +serverName +" successfully");
		NGLogger.debug(logger, Method_Name + "END");
	}

	/**
	 * ACE servers are always refused. For other types, the name must already exist, the stored
	 * entry is changed, and then every switch currently referencing the name is sent the server
	 * again.
	 */
	protected void performModify(AuthenticationServer ovAuthServer,	String serverType) throws Exception {
		String Method_Name = CLASS_NAME + "::performModify()";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		String serverName = ovAuthServer.getName();

		if (serverType.equals("ACE")) {
				throw new Exception(Method_Name + "The "+serverType+" Authentication server cannot be modified");
		}else if(getAuthServer(ovAuthServer.getName())!=null) {
			// This runs before the switch push, so if modifyServer throws, no switch is contacted.
			_listManagerOps.modifyServer(ovAuthServer, serverType, false, null);
			NGLogger.debug(logger, Method_Name + "Modified "+serverType+" Authentication Server:" +serverName +" successfully");

			ArrayList list = opsHelper.findSwitchesUsingServer(serverName);

			// No switch command is sent when no switch references the server; the stored change
			// still stands.
			if (list != null && !list.isEmpty()) {
				NGLogger.debug(logger, Method_Name + "Modifying server detail on the following switches:" +list.toString());
				// Passes the current context user as authUser, and the util refuses the call if
				// that user differs from the one it connected with.
				util.createAuthServerOnSwitches(getUser(), serverName, list);
			}else {
				NGLogger.debug(logger, Method_Name + "No switches are using the "+serverType+" server:" +serverName);
			}
			NGLogger.debug(logger, Method_Name + "END");
		}else{
			throw new Exception(Method_Name + "The "+serverType+" Authentication server with name "+serverName+" does not exist");
		}

	}
	
	/**
	 * Checks run in a fixed order: the server must exist, must not be the login authentication
	 * server, and must not be in use according to checkIfServerInUse. Only then is it deleted.
	 */
	protected void performDelete(AuthenticationServer ovAuthServer, String serverType) throws Exception {
		String Method_Name = CLASS_NAME + "::performDelete()";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		String serverName = ovAuthServer.getName();
		if (getAuthServer(serverName) != null) {
			if (!opsHelper.isCurrentAuthServer(serverName)) {
				String inUseMsg = opsHelper.checkIfServerInUse(serverName);
				// An empty message is treated the same as null, so only a non-empty message blocks
				// the delete. The message covers the server's own "OV-" name and servers still
				// referenced by switches.
				if (inUseMsg != null && !inUseMsg.equals("")) {
					throw new Exception(Method_Name + inUseMsg);
				}
			} else {
				throw new Exception(Method_Name + "Deleting current Authentication Server is not Allowed.\n"	+
						"First use the Users and Groups Application to change the\n" +
						"OmniVista Authentication Server.");
			}
			_listManagerOps.deleteServer(serverName);
			NGLogger.debug(logger, Method_Name + "Deleted "+serverType+" Authentication Server:" +serverName +" successfully");
			NGLogger.debug(logger, Method_Name + "END");
		} else {
			throw new Exception(Method_Name + "The "+serverType+" Authentication server with name "+serverName+" does not exist");
		}
	}
	/**
	 * Returns the stored servers of one type as the list manager reports them; perfAuthServOp
	 * handles a null result.
	 */
	protected AuthenticationServer[] getServerList(String serverType) throws Exception
	{
		return _listManagerOps.getServers(serverType);
	}
	
	/**
	 * Looks the server up by name alone, without its type; performAdd, performModify and
	 * performDelete use a non-null result to mean the name already exists.
	 */
	protected AuthenticationServer getAuthServer(String serverName) throws Exception
	{
		return _listManagerOps.getAuthenticationServer(serverName);
	}

}
