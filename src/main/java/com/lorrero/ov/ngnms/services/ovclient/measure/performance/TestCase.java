package com.lorrero.ov.ngnms.services.ovclient.measure.performance;

/**
 * The abstract test case interface, which the performance benchmark will use
 * these interfaces to execute the performance testing.
 * 
 */
public interface TestCase {
}
