/*
 * Marks a request as Java-serializable; it carries no request data itself.
 */
package com.lorrero.ov.ngnms.vmm.shared.request;

import java.io.Serializable;

/** A generic VMM request. */
public class VMMGenericRequestObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
