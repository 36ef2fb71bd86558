package com.lorrero.ov.ngnms.services.ovclient.measure.performance;

/**
 * A simple test case is one independent to session, which executes instantiated
 * thread specific business logic tests.
 * 
 */
public interface SimpleTestCase extends TestCase {

    /**
     * The actual test unit implementation.
     */
    public void test();
}
