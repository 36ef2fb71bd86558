package com.lorrero.ov.ngnms.services.ovclient.measure.performance;

import java.rmi.dgc.VMID;

/**
 * A Session aware test case is a test case which uses given session ID to
 * execute the actual sessionless business logic test.
 * 
 */
public interface SessionAwareTestCase extends TestCase {

    /**
     * The actual test unit implementation.
     */
    public void test(VMID id);
}
