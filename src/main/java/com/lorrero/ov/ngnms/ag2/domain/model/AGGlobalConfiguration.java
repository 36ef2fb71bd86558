/*
 * Stores the global redirect settings, one document per unique name: the redirect server as a host
 * name and as the IP derived from it, plus timers, a port-bounce switch and a proxy port.
 * AGUtils.resolveHostForAGGlobalConfiguration fills redirectServerIP from redirectServerHost. When
 * the host is blank or does not resolve, it returns false and leaves the IP as it was, so the two
 * fields can disagree.
 */
package com.lorrero.ov.ngnms.ag2.domain.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

import com.lorrero.ov.ngnms.domain.model.commonenum.SnmpEnableDisable;

/** The UPAM global configuration: where unauthenticated users are redirected, and its timers. */
@Document(collection = "AGGlobalConfiguration")
public class AGGlobalConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId instanceid;
	/**
	 * Unique, so AGGlobalConfigurationRepository.findByName finds at most one configuration.
	 */
	@Indexed(unique = true)
	private String name;
	private String redirectServerHost;
	private String redirectServerIP;
	/**
	 * This and the other int fields read as 0 when never set or absent from the stored document;
	 * the class applies no range of its own.
	 */
	private int redirectPauseTimer;
	private int authServerDownTimeout;
	private SnmpEnableDisable redirectPortBounce;
	private int redirectProxyServerPort;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRedirectServerHost() {
		return redirectServerHost;
	}

	public void setRedirectServerHost(String redirectServerHost) {
		this.redirectServerHost = redirectServerHost;
	}

	public String getRedirectServerIP() {
		return redirectServerIP;
	}

	public void setRedirectServerIP(String redirectServerIP) {
		this.redirectServerIP = redirectServerIP;
	}

	public int getRedirectPauseTimer() {
		return redirectPauseTimer;
	}

	public void setRedirectPauseTimer(int redirectPauseTimer) {
		this.redirectPauseTimer = redirectPauseTimer;
	}

	public int getAuthServerDownTimeout() {
		return authServerDownTimeout;
	}

	public void setAuthServerDownTimeout(int authServerDownTimeout) {
		this.authServerDownTimeout = authServerDownTimeout;
	}

	public SnmpEnableDisable getRedirectPortBounce() {
		return redirectPortBounce;
	}

	public void setRedirectPortBounce(SnmpEnableDisable redirectPortBounce) {
		this.redirectPortBounce = redirectPortBounce;
	}

	public int getRedirectProxyServerPort() {
		return redirectProxyServerPort;
	}

	public void setRedirectProxyServerPort(int redirectProxyServerPort) {
		this.redirectProxyServerPort = redirectProxyServerPort;
	}
}
