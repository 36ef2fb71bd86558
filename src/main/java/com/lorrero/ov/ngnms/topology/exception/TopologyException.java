/*
 * A checked exception that carries only a message. getDeviceIpsInMap throws it when no map has the
 * given id.
 */
package com.lorrero.ov.ngnms.topology.exception;

/** A topology lookup failure. */
public class TopologyException extends Exception {

	private static final long serialVersionUID = 1L;

	public TopologyException(String message) {
		super(message);
	}
}
