/* Stand-in for the OmniVista server client API (in-process, no OV server): InsufficientPermissionsException. */
package com.alcatel.ov1.security.shared;

import com.alcatel.ov1.util.shared.XYException;

/** The user lacks a right the operation needs. */
public class InsufficientPermissionsException extends XYException {

	private static final long serialVersionUID = 1L;

	public InsufficientPermissionsException(String message) {
		super(message);
	}
}
