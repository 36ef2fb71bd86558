/*
 * Holds one BYOD locator record as a plain Java object with no persistence mapping. It combines
 * device fields named like the Endpoints columns with guest fields named like the Guests columns,
 * plus validity times and a clearpassServer source. The constructor fills every String with an
 * empty string and every long with -1, so getters return a value instead of null until a setter
 * stores one. Times are kept as long numbers rather than Timestamp objects.
 */
package com.lorrero.ov.ngnms.services.ovclient.posgres.model;

// this is used for BYOD locator
public class ByodLocatorObject {

    /**
     * mac through hostname carry the same names as the device columns of Endpoints.
     */
    private String mac;
    private String mac_vendor;
    private String device_category;
    private String device_family;
    private String device_name;
    private String hostname;
    /**
     * username through visitor_company carry the same names as the columns of Guests, where
     * username is the primary key.
     */
    private String username;
    private String sponsor_name;
    private String visitor_name;
    private String visitor_company;
    /**
     * Stored as long, unlike the Timestamp fields of the same name in Guests, and -1 after
     * construction; this class attaches no unit to the number.
     */
    private long starts_at;
    private long expires_at;
    private long valid_from; // the time when the user becomes valid
    /**
     * Pairs with valid_from and is also -1 after construction.
     */
    private long valid_to;
    private String user_type;
    /**
     * clearpassServer and clearpassTimeStamp start as an empty string and -1; the server accessors
     * sit above the constructor but behave like the rest.
     */
    private String clearpassServer;
    private long   clearpassTimeStamp;

    public String getClearpassServer() {return clearpassServer;}
    public void setClearpassServer(String clearpassServer) {this.clearpassServer = clearpassServer;}
    /**
     * Sets defaults for all seventeen fields. For example, new ByodLocatorObject().getMac()
     * returns an empty string and getExpires_at() returns -1, so code reading the object can test
     * for those values to spot fields that were never set.
     */
    public ByodLocatorObject(){
        mac                  = "";
        mac_vendor           = "";
        device_category      = "";
        device_family        = "";
        device_name          = "";
        hostname             = "";
        username             = "";
        sponsor_name         = "";
        visitor_name         = "";
        visitor_company      = "";
        starts_at            = -1;
        expires_at           = -1;
        user_type            = "";
        clearpassServer      = "";
        valid_from           = -1;
        valid_to             = -1;
        clearpassTimeStamp   = -1;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Setters store the argument as given, so passing null replaces the empty-string default and
     * the getter then returns null.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac_vendor() {
        return mac_vendor;
    }

    public void setMac_vendor(String mac_vendor) {
        this.mac_vendor = mac_vendor;
    }

    public String getDevice_category() {
        return device_category;
    }

    public void setDevice_category(String device_category) {
        this.device_category = device_category;
    }

    public String getDevice_family() {
        return device_family;
    }

    public void setDevice_family(String device_family) {
        this.device_family = device_family;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public String getVisitor_company() {
        return visitor_company;
    }

    public void setVisitor_company(String visitor_company) {
        this.visitor_company = visitor_company;
    }

    public long getStarts_at() {
        return starts_at;
    }

    public void setStarts_at(long starts_at) {
        this.starts_at = starts_at;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public long getValid_from(){return this.valid_from;}
    public void setValid_from(long valid_from){this.valid_from=valid_from;}
    public long getValid_to(){return this.valid_to;}
    public void setValid_to(long valid_to){this.valid_to=valid_to;}

    public String getUser_type() {return user_type;}
    public void setUser_type(String user_type) {this.user_type = user_type;}

    public long getClearpassTimeStamp() {return clearpassTimeStamp;}
    public void setClearpassTimeStamp(long clearpassTimeStamp) {this.clearpassTimeStamp = clearpassTimeStamp;}

    @Override
    public String toString() {
        // Prints every field, with the longs as plain numbers such as -1 when unset, and labels
        // the server field ClearpassServer with a capital C.
        return "ByodLocatorObject [mac=" + mac + ", mac_vendor=" + mac_vendor + ", device_category=" + device_category
                + ", device_family=" + device_family + ", device_name=" + device_name + ", hostname=" + hostname
                + ", username=" + username + ", sponsor_name=" + sponsor_name + ", visitor_name=" + visitor_name
                + ", visitor_company=" + visitor_company + ", starts_at=" + starts_at + ", expires_at=" + expires_at
                + ", valid_from=" + valid_from + ", valid_to=" + valid_to + ", user_type=" + user_type
                + ", ClearpassServer=" + clearpassServer + ", clearpassTimeStamp=" + clearpassTimeStamp + "]";
    }

}
