package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver;

import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AceAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AuthServerOpResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.LdapAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.RadAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.TacacsAuthServerOpRequestObject;

/**
 * One operation per server type. The request's own request type selects fetch, create, edit or
 * delete. AuthServerOperationsImpl reports a null server or an unknown request type in the
 * response object rather than by throwing.
 */
public interface AuthServerOperations {
	/**
	 * Performs requested operation on a RADIUS authentication server
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
    public AuthServerOpResponseObject perfOperOnRadAuthServer (RadAuthServerOpRequestObject request) throws Exception;	
	/**
	 * Performs requested operation on an LDAP authentication server
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public AuthServerOpResponseObject perfOperOnLdapAuthServer (LdapAuthServerOpRequestObject request) throws Exception;
	/**
	 * Performs requested operation on an ACE authentication server
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public AuthServerOpResponseObject perfOperOnAceAuthServer (AceAuthServerOpRequestObject request) throws Exception;

	/**
	 * Performs requested operation on a TACACS authentication server
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public AuthServerOpResponseObject perfOperOnTacacsAuthServer (TacacsAuthServerOpRequestObject request) throws Exception;
}
