/* Stand-in for the OmniVista server client API: SnmpTrapDescriptor, one SNMP trap held by the trap service in memory. */
package com.alcatel.ov1.snmp.server;

import com.alcatel.ov1.traps.shared.ImplTrapId;
import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatus;
import com.alcatel.ov1.traps.shared.TrapId;
import com.alcatel.ov1.traps.shared.TrapTemplate;

import java.net.InetAddress;
import java.util.Date;

public class SnmpTrapDescriptor extends TrapTemplate implements MutableTrapDescriptor {

	private static final long serialVersionUID = 1L;

	private static final String[] SEVERITY_LEVELS = { "", "Normal", "Warning", "Minor", "Major", "Critical" };

	private ImplTrapId trapId;
	private InetAddress agent;
	private InetAddress source;
	private Date date;
	private long uptime;
	private String enterprise;
	private String trapOIDString;
	private boolean acknowledged;
	private boolean trapLogged;
	private TrapAbsorbedStatus absorbedStatus = TrapAbsorbedStatus.NOT_ABSORBED;
	/** The number the agent gave the trap: its traps are numbered 1, 2, 3, ... in the order they were sent. */
	private long requestId;

	/** A trap of the given definition. */
	public SnmpTrapDescriptor(TrapTemplate template) {
		super(template.getName(), template.getEnterpriseOIDString(), template.getGenericTrap(), template.getSpecificTrap(),
				template.getSeverity(), template.getSynopsis(), template.getDescription(), template.getSnmpVersion(),
				template.getVariables());
	}

	public TrapId getTrapId() {
		return trapId;
	}

	public void setTrapId(ImplTrapId trapId) {
		this.trapId = trapId;
	}

	public String getSeverityLevel() {
		int s = getSeverity();
		return s > 0 && s < SEVERITY_LEVELS.length ? SEVERITY_LEVELS[s] : String.valueOf(s);
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public InetAddress getAgent() {
		return agent;
	}

	public void setAgent(InetAddress agent) {
		this.agent = agent;
	}

	public InetAddress getSource() {
		return source;
	}

	public void setSource(InetAddress source) {
		this.source = source;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getUptime() {
		return uptime;
	}

	public void setUptime(long uptime) {
		this.uptime = uptime;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getTrapOIDString() {
		return trapOIDString;
	}

	public void setTrapOIDString(String trapOIDString) {
		this.trapOIDString = trapOIDString;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}

	public boolean isTrapLogged() {
		return trapLogged;
	}

	public void setTrapLogged(boolean trapLogged) {
		this.trapLogged = trapLogged;
	}

	public TrapAbsorbedStatus getAbsorbedStatus() {
		return absorbedStatus;
	}
}
