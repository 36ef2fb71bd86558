/*
 * Converts authentication server objects between the shared OV types and the bean types by
 * reflection, using the inherited convertToHClientObject and convertToOVObject helpers with
 * per-type maps. Each map pairs a bean field name with the name of an OV method, for example
 * vrfName with setVRFName or getVRFName. convertToHCObject picks the bean class and getter map
 * from the runtime type of its argument. Each convertToOVObject overload is chosen at compile time
 * by the bean type and builds a new OV object of the matching class. The maps are filled once in
 * the static initializer, and this class only reads them after that.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver;

import com.alcatel.ov1.services.shared.AceAuthServer;
import com.alcatel.ov1.services.shared.AuthenticationServer;
import com.alcatel.ov1.services.shared.LdapAuthServer;
import com.alcatel.ov1.services.shared.RadiusAuthServer;
import com.alcatel.ov1.services.shared.TacacsAuthServer;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AceAuthServerBean;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AuthenticationServerBean;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.LdapAuthServerBean;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.RadiusAuthServerBean;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.TacacsAuthServerBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.AbstractObjectConverterByReflection;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class AuthServerRequestConverter extends AbstractObjectConverterByReflection {
    /**
     * Setter maps for the bean-to-OV direction. Port fields get new names here: the RADIUS bean's
     * authPort is written through setPort, accountPort through setAccountingPort, and the LDAP
     * bean's portNumber through setPort.
     */
    static HashMap<String, String> radAuthBeanFldNameToOVObjSetMethodMap;
    static HashMap<String, String> ldapAuthBeanFldNameToOVObjSetMethodMap;
    static HashMap<String, String> aceAuthBeanFldNameToOVObjSetMethodMap;
    static HashMap<String, String> tacacsAuthBeanFldNameToOVObjSetMethodMap;

    /**
     * Getter maps for the OV-to-bean direction. ACE and TACACS have no getter map of their own and
     * use the shared map below.
     */
    static HashMap<String, String> radAuthBeanFldNameToOVObjGetMethodMap;
    static HashMap<String, String> ldapAuthBeanFldNameToOVObjGetMethodMap;
    /**
     * Shared getter map for ACE, TACACS and any other server type reaching convertToHCObject. It
     * holds only vrfName, which every other map also contains.
     */
    static HashMap<String, String> authServBeanFldNameToOVObjGetMethodMap = new HashMap<String, String>();

    static {
        // Static initializers run in textual order, so this map already exists from its
        // declaration above when this put runs.
        authServBeanFldNameToOVObjGetMethodMap.put("vrfName", "getVRFName");

        radAuthBeanFldNameToOVObjSetMethodMap = new HashMap<String, String>();
        radAuthBeanFldNameToOVObjSetMethodMap.put("vrfName", "setVRFName");
        radAuthBeanFldNameToOVObjSetMethodMap.put("authPort", "setPort");
        radAuthBeanFldNameToOVObjSetMethodMap.put("accountPort", "setAccountingPort");

        radAuthBeanFldNameToOVObjGetMethodMap = new HashMap<String, String>();
        radAuthBeanFldNameToOVObjGetMethodMap.put("vrfName", "getVRFName");
        radAuthBeanFldNameToOVObjGetMethodMap.put("authPort", "getPort");
        radAuthBeanFldNameToOVObjGetMethodMap.put("accountPort", "getAccountingPort");

        ldapAuthBeanFldNameToOVObjSetMethodMap = new HashMap<String, String>();
        ldapAuthBeanFldNameToOVObjSetMethodMap.put("vrfName", "setVRFName");
        ldapAuthBeanFldNameToOVObjSetMethodMap.put("portNumber", "setPort");
        ldapAuthBeanFldNameToOVObjSetMethodMap.put("useAnonLogin", "setAnonymousLogin");
        ldapAuthBeanFldNameToOVObjSetMethodMap.put("sslEnabled", "setEnabledSSL");


        ldapAuthBeanFldNameToOVObjGetMethodMap = new HashMap<String, String>();
        ldapAuthBeanFldNameToOVObjGetMethodMap.put("vrfName", "getVRFName");
        ldapAuthBeanFldNameToOVObjGetMethodMap.put("portNumber", "getPort");
        ldapAuthBeanFldNameToOVObjGetMethodMap.put("sslEnabled", "isEnabledSSL");
        // The anonymous-login getter is useAnonymousLogin rather than a get or is name, and the
        // SSL getter is isEnabledSSL. The setter map above pairs the same fields with set names.
        ldapAuthBeanFldNameToOVObjGetMethodMap.put("useAnonLogin", "useAnonymousLogin");

        aceAuthBeanFldNameToOVObjSetMethodMap = new HashMap<String, String>();
        aceAuthBeanFldNameToOVObjSetMethodMap.put("vrfName", "setVRFName");

        tacacsAuthBeanFldNameToOVObjSetMethodMap = new HashMap<String, String>();
        tacacsAuthBeanFldNameToOVObjSetMethodMap.put("vrfName", "setVRFName");
    }

    /**
     * Copies an OV server into a new bean of the matching kind, using that kind's getter map. A
     * null argument, or any type not tested here, falls to the last branch and yields a plain
     * AuthenticationServerBean. Reflection failures from the helper propagate to the caller.
     */
    public static AuthenticationServerBean convertToHCObject(AuthenticationServer ovAuthServer)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Object hcAuthServer = null;
        // This raw map is assigned in every branch, so it is never null when passed to the helper.
        HashMap ovObjMethMap = null;

        if (ovAuthServer instanceof LdapAuthServer) {
            hcAuthServer = new LdapAuthServerBean();
            ovObjMethMap = ldapAuthBeanFldNameToOVObjGetMethodMap;
        } else if (ovAuthServer instanceof RadiusAuthServer) {
            hcAuthServer = new RadiusAuthServerBean();
            ovObjMethMap = radAuthBeanFldNameToOVObjGetMethodMap;
        } else if (ovAuthServer instanceof AceAuthServer) {
            hcAuthServer = new AceAuthServerBean();
            ovObjMethMap = authServBeanFldNameToOVObjGetMethodMap;
        } else if (ovAuthServer instanceof TacacsAuthServer) {
            hcAuthServer = new TacacsAuthServerBean();
            ovObjMethMap = authServBeanFldNameToOVObjGetMethodMap;
        } else {
            hcAuthServer = new AuthenticationServerBean();
            ovObjMethMap = authServBeanFldNameToOVObjGetMethodMap;
        }
        convertToHClientObject(ovAuthServer, hcAuthServer, ovObjMethMap, null);
        return (AuthenticationServerBean) hcAuthServer;
    }

    /**
     * Creates an empty RadiusAuthServer and fills it from the bean through the RADIUS setter map.
     * For example, the bean's accountPort ends up in the OV object through setAccountingPort.
     */
    public static RadiusAuthServer convertToOVObject(RadiusAuthServerBean radAuthBean)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        RadiusAuthServer ovRadAuthServer = new RadiusAuthServer();
        convertToOVObject(radAuthBean, ovRadAuthServer, radAuthBeanFldNameToOVObjSetMethodMap, null);
        return ovRadAuthServer;
    }

    /**
     * Same pattern for LDAP: useAnonLogin is written through setAnonymousLogin, and sslEnabled
     * through setEnabledSSL.
     */
    public static LdapAuthServer convertToOVObject(LdapAuthServerBean ldapAuthBean)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        LdapAuthServer ovLdapAuthServer = new LdapAuthServer();
        convertToOVObject(ldapAuthBean, ovLdapAuthServer, ldapAuthBeanFldNameToOVObjSetMethodMap, null);
        return ovLdapAuthServer;
    }

    /**
     * The ACE and TACACS setter maps below and above hold only vrfName.
     */
    public static AceAuthServer convertToOVObject(AceAuthServerBean aceAuthBean)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        AceAuthServer ovAceAuthServer = new AceAuthServer();
        convertToOVObject(aceAuthBean, ovAceAuthServer, aceAuthBeanFldNameToOVObjSetMethodMap, null);
        return ovAceAuthServer;
    }

    public static TacacsAuthServer convertToOVObject(TacacsAuthServerBean tacacsAuthBean)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        TacacsAuthServer ovTacacsAuthServer = new TacacsAuthServer();
        convertToOVObject(tacacsAuthBean, ovTacacsAuthServer, tacacsAuthBeanFldNameToOVObjSetMethodMap, null);
        return ovTacacsAuthServer;
    }
}
