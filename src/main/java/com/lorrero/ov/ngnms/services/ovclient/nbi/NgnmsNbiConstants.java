/*
 * Builds lookup tables, once during class initialisation, that map a request class name to the
 * operation method handling it, with one sync and one async table per operations type. The static
 * block runs initObjectMethodMap over each operations class, and each init method stores the two
 * resulting tables into its pair of public static fields, replacing the empty maps from the field
 * initialisers. Dispatchers such as MiscellaneousServiceProvider look up these tables by the
 * runtime request class name and invoke the Method found on an operations instance. The Method
 * tables are plain non-final HashMaps that any caller can reassign through the public init
 * methods.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.sbi.LicenseOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.authserver.AuthServerOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.email.OvEmailOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous.MiscellaneousOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.policyview.PolicyViewOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.saa.SAAOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.telnet.TelnetOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt.UserManagement;
import com.lorrero.ov.ngnms.services.ovclient.wma.operations.OvWmaOperations;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NgnmsNbiConstants
{

    /**
     * Keys of the two-entry map returned by initObjectMethodMap; every init method must read back
     * with the same constants used to store.
     */
    static String SYNC_METHODS = "sync-methods";
    static String AYSNC_METHODS = "aync-methods";
    private static Logger logger = LoggerFactory.getLogger("NgnmsNbiConstants");

    public static Map<String, Method>  policySyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  policyAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  locatorSyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  locatorAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  licenseSyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  licenseAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  userMgmtSyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  userMgmtAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  authServerSyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  authServerAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  miscSyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  miscAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  sendingEmailSyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  sendingEmailAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  discoveryLiteSyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  discoveryLiteAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  telnetAsyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method> saaAsyncMethodMap = new HashMap<String, Method>();
    /**
     * The only synchronised map and the only one not filled in this class; the wrapper serialises
     * individual calls across threads, not sequences of calls.
     */
    public static Map<String, String>  multiRequestJMSStartFlagMap = Collections.synchronizedMap(new HashMap<String,String>());
    public static Map<String, Method>  apDiscoverySyncMethodMap = new HashMap<String, Method>();
    public static Map<String, Method>  apDiscoveryAsyncMethodMap = new HashMap<String, Method>();

    static {
        initPolicyMethods(PolicyViewOperations.class);
        initLocatorMethods(LocatorOperations.class);
        initLicenseMethods(LicenseOperations.class);
        initUserMgmtMethods(UserManagement.class);
        initAuthServerMethods(AuthServerOperations.class);
        initMiscServerMethods(MiscellaneousOperations.class);
        initDiscoveryLiteMethods(DiscoveryLiteOperations.class);
        initTelnetMethods(TelnetOperations.class);
        initApDiscoveryMethods(OvWmaOperations.class);
        initSAAMethods(SAAOperations.class);
        initSendingEmailServerMethods(OvEmailOperations.class);
    }

    /**
     * Every init method follows this pattern: build both tables for the class and store them in
     * its own pair of fields.
     */
    public static void initPolicyMethods(Class classType)
    {
        Map<String, Map<String, Method>> policyMethodMap= initObjectMethodMap(classType);
        policySyncMethodMap =policyMethodMap.get(SYNC_METHODS);
        policyAsyncMethodMap =policyMethodMap.get(AYSNC_METHODS);


    }

    public static void initLocatorMethods(Class classType)
    {
        Map<String, Map<String, Method>> locatorMethodMap= initObjectMethodMap(classType);
        locatorSyncMethodMap =locatorMethodMap.get(SYNC_METHODS);
        locatorAsyncMethodMap =locatorMethodMap.get(AYSNC_METHODS);

    }

    public static void initLicenseMethods(Class classType)
    {
        Map<String, Map<String, Method>> licenseMethodMap= initObjectMethodMap(classType);
        licenseSyncMethodMap =licenseMethodMap.get(SYNC_METHODS);
        licenseAsyncMethodMap =licenseMethodMap.get(AYSNC_METHODS);


    }

    public static void initUserMgmtMethods(Class classType)
    {
        Map<String, Map<String, Method>> userMgmtMethodMap= initObjectMethodMap(classType);
        userMgmtSyncMethodMap =userMgmtMethodMap.get(SYNC_METHODS);
        userMgmtAsyncMethodMap =userMgmtMethodMap.get(AYSNC_METHODS);


    }

    public static void initAuthServerMethods(Class classType)
    {
        Map<String, Map<String, Method>> authServerMethodMap= initObjectMethodMap(classType);
        authServerSyncMethodMap =authServerMethodMap.get(SYNC_METHODS);
        authServerAsyncMethodMap =authServerMethodMap.get(AYSNC_METHODS);


    }


    public static void initMiscServerMethods(Class classType)
    {
        Map<String, Map<String, Method>> miscServerMethodMap= initObjectMethodMap(classType);
        miscSyncMethodMap =miscServerMethodMap.get(SYNC_METHODS);
        miscAsyncMethodMap =miscServerMethodMap.get(AYSNC_METHODS);


    }

    public static void initDiscoveryLiteMethods(Class classType)
    {
        Map<String, Map<String, Method>> discoveryLiteMethodMap = initObjectMethodMap(classType);
        discoveryLiteSyncMethodMap = discoveryLiteMethodMap.get(SYNC_METHODS);
        discoveryLiteAsyncMethodMap = discoveryLiteMethodMap.get(AYSNC_METHODS);
    }
    
    /**
     * Telnet and SAA keep only the async table; the sync table built for them is discarded.
     */
    public static void initTelnetMethods(Class classType)
    {
        Map<String, Map<String, Method>> telnetMethodMap = initObjectMethodMap(classType);
        telnetAsyncMethodMap = telnetMethodMap.get(AYSNC_METHODS);
    }
    
    public static void initSAAMethods(Class classType)
    {
        Map<String, Map<String, Method>> saaMethodMap = initObjectMethodMap(classType);
        saaAsyncMethodMap = saaMethodMap.get(AYSNC_METHODS);
    }
    
    
    public static void initApDiscoveryMethods(Class classType)
    {
        Map<String, Map<String, Method>> apDiscoveryMethodMap = initObjectMethodMap(classType);
        apDiscoverySyncMethodMap = apDiscoveryMethodMap.get(SYNC_METHODS);
        apDiscoveryAsyncMethodMap = apDiscoveryMethodMap.get(AYSNC_METHODS);
    }

    public static void initSendingEmailServerMethods(Class classType)
    {
        Map<String, Map<String, Method>> miscServerMethodMap= initObjectMethodMap(classType);
        sendingEmailSyncMethodMap =miscServerMethodMap.get(SYNC_METHODS);
        sendingEmailAsyncMethodMap =miscServerMethodMap.get(AYSNC_METHODS);


    }

    /**
     * Classifies every public method, inherited ones included, that takes exactly one parameter: a
     * void return goes to the async table, any other return to the sync table, keyed by the
     * parameter type's fully qualified name. For example, a void method taking
     * ApplyConfigureTrapRequestObject is stored in the async table under that class's full name.
     */
    public static Map<String, Map<String, Method>> initObjectMethodMap(Class classType)
    {
        Map<String, Map<String, Method>> methodMap = new  HashMap<String, Map<String, Method>>();
        Map<String, Method>  syncMethodMap = new HashMap<String, Method>();
        Map<String, Method>  asyncMethodMap = new HashMap<String, Method>();
        try
        {

            // getMethods returns public members only, in no guaranteed order; for a class rather
            // than an interface, Object's public methods are included, so equals(Object) enters
            // the sync table under java.lang.Object and wait(long) enters the async table under
            // long.
            Method[] methods = classType.getMethods();
            for (int i = 0; i < methods.length; i++)
            {

                Method function = methods[i];
                Class[] parameterTypes = function.getParameterTypes();
                if((parameterTypes.length == 1))
                {
                    // The Class object for primitive void has the name "void", so comparing the
                    // name picks out methods with no return value.
                    if(function.getReturnType().getName().equals("void"))
                    {
                        // Two methods with the same parameter type share one key, so whichever
                        // getMethods lists later replaces the earlier one.
                        asyncMethodMap.put(parameterTypes[0].getName() ,function);
                    }
                    else
                    {
                        syncMethodMap.put(parameterTypes[0].getName(), function);
                    }
                }
            }
            // Both entries are added only after the loop completes, so a failure part way leaves
            // methodMap empty rather than half filled.
            methodMap.put(SYNC_METHODS, syncMethodMap);
            methodMap.put(AYSNC_METHODS, asyncMethodMap);

        }
        catch (Exception ex) {
            NGLogger.error(logger, "NgnmsNbiConstants : initMethod : failed to get object/method mappings for the class" + classType.getClass().getName()+ ex.getMessage());
            ex.printStackTrace();
        }
        // After a failure the map is empty, so the callers' get calls return null.
        return methodMap;

    }

}
