/*
 * Declares no methods, so types can implement it only as a marker.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

public interface IObjectConverter {
}
