package com.lorrero.ov.ngnms.topology.exception;

public class TopologyException extends Exception {

	private static final long serialVersionUID = 1L;
}
