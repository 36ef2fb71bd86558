/*
 * Plain serializable bean of nine properties, each a private field with a get/set pair and no
 * validation. Every field starts null, and the setters store values as they are given. Since
 * Severity declares only NORMAL, the severity is always either null or NORMAL.
 */
package com.lorrero.ov.ngnms.ovnotification.domain.model;

import java.io.Serializable;

import com.lorrero.ov.ngnms.ovnotification.domain.constants.Severity;

/** A notification ovclient publishes (backup done, resource manager failures, ...). */
public class NotificationObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String appName;
	private String name;
	private String functionName;
	private String agentName;
	/**
	 * Held as free text; no address format is checked.
	 */
	private String agentIp;
	private String description;
	/**
	 * Stays null unless set; nothing here fills in a default severity.
	 */
	private Severity severity;
	private String lastUpdatedBy;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentIp() {
		return agentIp;
	}

	public void setAgentIp(String agentIp) {
		this.agentIp = agentIp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}
}
