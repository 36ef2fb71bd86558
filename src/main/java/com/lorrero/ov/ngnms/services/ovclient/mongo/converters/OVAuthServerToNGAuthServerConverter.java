/*
 * Turns one list-manager row describing an authentication server into an AAAServer. The row's
 * "Type" string picks the AAAServerType, and the row's "Name" value, an AuthenticationServer,
 * picks which server object is built and filled: LDAP, RADIUS, TACACS or ACE. For LDAP, RADIUS and
 * TACACS, the primary and backup addresses go through isValidIpAddr, which decides whether the
 * address is stored as an IP or the host name is used instead. Type and server object come from
 * separate columns and are not checked against each other.
 */
package com.lorrero.ov.ngnms.services.ovclient.mongo.converters;

import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.services.shared.AuthenticationServer;
import com.alcatel.ov1.services.shared.LdapAuthServer;
import com.alcatel.ov1.services.shared.RadiusAuthServer;
import com.alcatel.ov1.services.shared.TacacsAuthServer;
import com.alcatel.ov1.util.shared.ProductLine;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServer;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServerObject;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServerType;
import com.lorrero.ov.ngnms.ag2.domain.model.ACEServerObject;
import com.lorrero.ov.ngnms.ag2.domain.model.LDAPSSLType;
import com.lorrero.ov.ngnms.ag2.domain.model.LDAPServerObject;
import com.lorrero.ov.ngnms.ag2.domain.model.RadiusServerObject;
import com.lorrero.ov.ngnms.ag2.domain.model.TACACSServerObject;

import java.util.StringTokenizer;

import org.springframework.core.convert.converter.Converter;

/**
 * OV Authentication Server to AAA Authentication converter
 *
 */
public class OVAuthServerToNGAuthServerConverter implements Converter<IListManagerRow, AAAServer>{
  
  @Override
  public AAAServer convert (IListManagerRow rowData) {
    AAAServer aaaServer = new AAAServer();
    AAAServerObject returnServerObjectObj = null;
  
    // Matching is exact and case-sensitive. A null or unrecognised Type, for example "ldap",
    // leaves the AAAServer's type unset.
    String type = (String) rowData.get("Type");
    if ("LDAP".equals(type)) {aaaServer.setType(AAAServerType.LDAP);}
    else if ("ACE".equals(type)) {aaaServer.setType(AAAServerType.ACE);}
    else if ("RADIUS".equals(type)) {aaaServer.setType(AAAServerType.Radius);}
    else if ("TACACS".equals(type)) {aaaServer.setType(AAAServerType.TACACS);}
    
    // The "Name" column holds the server object itself, not a string. A null value matches none of
    // the instanceof checks, so the result has no name and a null server object.
    AuthenticationServer ovAuthServer = (AuthenticationServer) rowData.get("Name");

    if (ovAuthServer instanceof LdapAuthServer) {        
        LdapAuthServer ovLdapServerObj = (LdapAuthServer)ovAuthServer;
        returnServerObjectObj = new LDAPServerObject();
        ((LDAPServerObject) returnServerObjectObj).setDnName(ovLdapServerObj.getAdminName());
        if(ovLdapServerObj.getIpAddress() != null && ovLdapServerObj.getIpAddress().length() > 0) {
          if(isValidIpAddr(ovLdapServerObj.getIpAddress().trim())) {
              ((LDAPServerObject) returnServerObjectObj).setIpAddress(ovLdapServerObj.getIpAddress());
              ((LDAPServerObject) returnServerObjectObj).setHostName("");
          } else {//If given domain name in OV client IP, then let's set host name.
              ((LDAPServerObject) returnServerObjectObj).setHostName(ovLdapServerObj.getHostName());
              ((LDAPServerObject) returnServerObjectObj).setIpAddress("");
          }          
        } else {
            ((LDAPServerObject) returnServerObjectObj).setHostName(ovLdapServerObj.getHostName());
        }
        
        // The backup address follows the same three-way rule, filling the second IP and host-name
        // fields.
        if(ovLdapServerObj.getBackupIpAddress() != null && ovLdapServerObj.getBackupIpAddress().length() > 0) {
            if(isValidIpAddr(ovLdapServerObj.getBackupIpAddress().trim())) {
                ((LDAPServerObject) returnServerObjectObj).setIpAddress2(ovLdapServerObj.getBackupIpAddress());
                ((LDAPServerObject) returnServerObjectObj).setHostName2("");
            } else {//If given domain name in OV client IP, then let's set host name.
              ((LDAPServerObject) returnServerObjectObj).setHostName2(ovLdapServerObj.getBackupHostName());
                ((LDAPServerObject) returnServerObjectObj).setIpAddress2("");
            }          
        } else {
            ((LDAPServerObject) returnServerObjectObj).setHostName2(ovLdapServerObj.getBackupHostName());
        }
        // In cloud deployments, a server whose name contains "OV" is renamed and pointed at the
        // host_ip environment variable. This overwrites whatever primary IP was chosen above, and
        // if the variable is absent the name becomes "OV-null" and the IP null.
        if(ProductLine.isCloud() && ovLdapServerObj.getName().contains("OV")) {
            String host_ip = System.getenv("host_ip");
            aaaServer.setName("OV-"+host_ip);
            ((LDAPServerObject) returnServerObjectObj).setIpAddress(host_ip);
        } else {
            aaaServer.setName(ovLdapServerObj.getName());
        }
        ((LDAPServerObject) returnServerObjectObj).setPort(ovLdapServerObj.getPort());
        ((LDAPServerObject) returnServerObjectObj).setRetries(ovLdapServerObj.getRetries());
        ((LDAPServerObject) returnServerObjectObj).setSearchBase(ovLdapServerObj.getSearchBase());
        ((LDAPServerObject) returnServerObjectObj).setSsl(ovLdapServerObj.isEnabledSSL()?LDAPSSLType.TRUE:LDAPSSLType.FALSE);
        ((LDAPServerObject) returnServerObjectObj).setTimeout(ovLdapServerObj.getTimeout());
        ((LDAPServerObject) returnServerObjectObj).setPassword(ovLdapServerObj.getPassword());
        ((LDAPServerObject) returnServerObjectObj).setVrfName(ovLdapServerObj.getVRFName());
    } else if (ovAuthServer instanceof RadiusAuthServer ) {     //Have Radius details here. 
        // RADIUS takes its source's plain port as the authentication port, its accounting port
        // separately, and its password as the shared secret.
        RadiusAuthServer ovRadServerObj = (RadiusAuthServer)ovAuthServer;
        returnServerObjectObj = new RadiusServerObject();
        
        ((RadiusServerObject) returnServerObjectObj).setAccountingPort(ovRadServerObj.getAccountingPort());
        ((RadiusServerObject) returnServerObjectObj).setAuthenticationPort(ovRadServerObj.getPort());
        if(ovRadServerObj.getIpAddress() != null && ovRadServerObj.getIpAddress().length() > 0) {
          if(isValidIpAddr(ovRadServerObj.getIpAddress().trim())) {
              ((RadiusServerObject) returnServerObjectObj).setIpAddress(ovRadServerObj.getIpAddress());
              ((RadiusServerObject) returnServerObjectObj).setHostName("");
          } else {
              ((RadiusServerObject) returnServerObjectObj).setHostName(ovRadServerObj.getHostName());
              ((RadiusServerObject) returnServerObjectObj).setIpAddress("");
          }          
        } else {
            ((RadiusServerObject) returnServerObjectObj).setHostName(ovRadServerObj.getHostName());
        }
        if(ovRadServerObj.getBackupIpAddress() != null && ovRadServerObj.getBackupIpAddress().length() > 0) {
            if(isValidIpAddr(ovRadServerObj.getBackupIpAddress().trim())) {
                ((RadiusServerObject) returnServerObjectObj).setIpAddress2(ovRadServerObj.getBackupIpAddress());
                ((RadiusServerObject) returnServerObjectObj).setHostName2("");
            } else {
              ((RadiusServerObject) returnServerObjectObj).setHostName2(ovRadServerObj.getBackupHostName());
                ((RadiusServerObject) returnServerObjectObj).setIpAddress2("");
            }          
        } else {
            ((RadiusServerObject) returnServerObjectObj).setHostName2(ovRadServerObj.getBackupHostName());
        }
        aaaServer.setName(ovRadServerObj.getName());
        ((RadiusServerObject) returnServerObjectObj).setRetries(ovRadServerObj.getRetries());
        ((RadiusServerObject) returnServerObjectObj).setSecret(ovRadServerObj.getPassword());
        ((RadiusServerObject) returnServerObjectObj).setTimeout(ovRadServerObj.getTimeout());
        ((RadiusServerObject) returnServerObjectObj).setVrf(ovRadServerObj.getVRFName());
    } else if (ovAuthServer instanceof TacacsAuthServer) {     //Have Tacacs details here.
        // TACACS uses the same address rules as RADIUS, with a single port and the password as the
        // secret.
        TacacsAuthServer ovTacServerObj = (TacacsAuthServer)ovAuthServer;
        returnServerObjectObj = new TACACSServerObject();
        if(ovTacServerObj.getIpAddress() != null && ovTacServerObj.getIpAddress().length() > 0) {
          if(isValidIpAddr(ovTacServerObj.getIpAddress().trim())) {
              ((TACACSServerObject) returnServerObjectObj).setIpAddress(ovTacServerObj.getIpAddress());
              ((TACACSServerObject) returnServerObjectObj).setHostName("");
          } else {
              ((TACACSServerObject) returnServerObjectObj).setHostName(ovTacServerObj.getHostName());
              ((TACACSServerObject) returnServerObjectObj).setIpAddress("");
          }          
        } else {
            ((TACACSServerObject) returnServerObjectObj).setHostName(ovTacServerObj.getHostName());
        }
        if(ovTacServerObj.getBackupIpAddress() != null && ovTacServerObj.getBackupIpAddress().length() > 0) {
            if(isValidIpAddr(ovTacServerObj.getBackupIpAddress().trim())) {
                ((TACACSServerObject) returnServerObjectObj).setIpAddress2(ovTacServerObj.getBackupIpAddress());
                ((TACACSServerObject) returnServerObjectObj).setHostName2("");
            } else {
                  ((TACACSServerObject) returnServerObjectObj).setHostName2(ovTacServerObj.getBackupHostName());
                ((TACACSServerObject) returnServerObjectObj).setIpAddress2("");
            }          
        } else {
            ((TACACSServerObject) returnServerObjectObj).setHostName2(ovTacServerObj.getBackupHostName());
        }
        aaaServer.setName(ovTacServerObj.getName());
        ((TACACSServerObject) returnServerObjectObj).setPort(ovTacServerObj.getPort());
        ((TACACSServerObject) returnServerObjectObj).setVrf(ovTacServerObj.getVRFName());
        ((TACACSServerObject) returnServerObjectObj).setSecret(ovTacServerObj.getPassword());
        ((TACACSServerObject) returnServerObjectObj).setTimeout(ovTacServerObj.getTimeout());
    } else if (ovAuthServer instanceof AuthenticationServer) {
      returnServerObjectObj = new ACEServerObject();
      aaaServer.setName("ace");
      ((ACEServerObject) returnServerObjectObj).setDescription("ace\tConfiguration Information contained in sdconf.rec file");
    }
    // Stays null when "Name" held null.
    aaaServer.setServerObject(returnServerObjectObj);
    return aaaServer;
  }
  
  /**
   * Method to check valid IP address in string format
   * @param s ip address in string
   * @return true for valid ip else, false
   */
  public static boolean isValidIpAddr( String s ) {
    // StringTokenizer skips empty tokens, so "1..2.3" yields 3 tokens and fails, while "1.2.3.4."
    // and ".1.2.3.4" yield 4 tokens and pass.
    StringTokenizer tok  = new StringTokenizer(s, ".");
    int tokCount = tok.countTokens();
    if (tokCount != 4) return false;
    String part;
    while (tok.hasMoreTokens()) {
      part = tok.nextToken();
      try {
        // parseInt accepts a sign and leading zeros, so "+1.-0.010.4" passes as 1, 0, 10, 4. A
        // value above 255, such as "256", fails the range check.
        int i = Integer.parseInt(part);
        if (i < 0 || i > 255) return false;
      } catch (Exception ex) {
        // Any token that is not an integer, including one with inner spaces such as "1 .2.3.4",
        // ends the check with false.
        return false;
      }
    }
    return true;
  }
}
