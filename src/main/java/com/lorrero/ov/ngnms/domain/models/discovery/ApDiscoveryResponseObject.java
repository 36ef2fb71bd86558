package com.lorrero.ov.ngnms.domain.models.discovery;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A response of OV to a WMA request; the JSON body names its class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public class ApDiscoveryResponseObject implements Serializable {

	private static final long serialVersionUID = 1L;


	public ApDiscoveryResponseObject() {
	}
}
