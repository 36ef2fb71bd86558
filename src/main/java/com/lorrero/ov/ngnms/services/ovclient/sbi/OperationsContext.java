package com.lorrero.ov.ngnms.services.ovclient.sbi;

/**
 * Holds the session key of the client user.
 */
public final class OperationsContext {
    
    /**
     * Assigned only in the constructor, and no setter exists, so each instance keeps one session
     * key.
     */
    private String sessKey;
    
    /**
     * 
     * @return Session Key of the client
     */
    public String getSessKey() {
        return sessKey;
    }
    
    /**
     * Constructor
     * @param sessKey session Key of the client
     */
    public OperationsContext(final String sessKey) {
        this.sessKey = sessKey;
    }
}
