package com.lorrero.ov.ngnms.services.ovclient.jmxservice;

/**
 * Service to maintain the local state of OV Server for initialization
 *
 */
public class OvSerivceStatus {
    private static OvSerivceStatus instance = new OvSerivceStatus();
    /**
     * Static and null until setStatus is first called, so getStatus returns null before that.
     */
    private static String status;

    public static OvSerivceStatus getInstance(){
        return instance;
    }

    public static String getStatus(){
        return status;
    }

    public static void setStatus(String status){
        OvSerivceStatus.status = status;
    }

}
