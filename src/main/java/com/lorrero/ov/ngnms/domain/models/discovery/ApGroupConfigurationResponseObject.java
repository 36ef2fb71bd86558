/*
 * Answers a request for an AP group's configuration with the group name, a map of configurations
 * by name whose values can be of any type, and a message code with parameters. These fields sit on
 * top of the ApDiscoveryResponseObject base.
 */
package com.lorrero.ov.ngnms.domain.models.discovery;

import java.util.List;
import java.util.Map;

/**
 * The configuration of an AP group, by configuration name.
 */
public class ApGroupConfigurationResponseObject extends ApDiscoveryResponseObject {

	private String apGroup;
	/**
	 * Returned as stored, not copied.
	 */
	private Map<String, Object> configurations;
	private String msgCode;
	private List<String> msgParams;

	public ApGroupConfigurationResponseObject() {
	}

	/**
	 * Calls the base class's no-arg constructor implicitly, so base fields keep whatever that
	 * constructor sets.
	 */
	public ApGroupConfigurationResponseObject(String apGroup, Map<String, Object> configurations, String msgCode, List<String> msgParams) {
		this.apGroup = apGroup;
		this.configurations = configurations;
		this.msgCode = msgCode;
		this.msgParams = msgParams;
	}

	public String getApGroup() {
		return apGroup;
	}

	public void setApGroup(String apGroup) {
		this.apGroup = apGroup;
	}

	public Map<String, Object> getConfigurations() {
		return configurations;
	}

	public void setConfigurations(Map<String, Object> configurations) {
		this.configurations = configurations;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public List<String> getMsgParams() {
		return msgParams;
	}

	public void setMsgParams(List<String> msgParams) {
		this.msgParams = msgParams;
	}
}
