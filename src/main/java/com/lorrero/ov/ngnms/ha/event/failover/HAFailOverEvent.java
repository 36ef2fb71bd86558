package com.lorrero.ov.ngnms.ha.event.failover;

import java.io.Serializable;

/**
 * The HA pair failed over: this node became the active one.
 */
public class HAFailOverEvent implements Serializable {

	private static final long serialVersionUID = 1L;
}
