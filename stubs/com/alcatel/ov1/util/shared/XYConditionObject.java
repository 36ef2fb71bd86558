/* Stand-in for the OmniVista server client API (in-process, no OV server): XYConditionObject. */
package com.alcatel.ov1.util.shared;

/** One condition of a filter: variable, operator, value, negation and how it joins the previous one. */
public class XYConditionObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private String varName;
	private String snmpVarName;
	private Object value;
	private boolean caseSensitive;
	private int op;
	private int joinOp;
	private int notOp;

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public String getSnmpVarName() {
		return snmpVarName;
	}

	public void setSnmpVarName(String snmpVarName) {
		this.snmpVarName = snmpVarName;
	}

	/** True when the condition tests an SNMP variable of the trap (its name is then in snmpVarName). */
	public boolean isSnmpVariable() {
		return snmpVarName != null;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public int getOp() {
		return op;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public int getJoinOp() {
		return joinOp;
	}

	public void setJoinOp(int joinOp) {
		this.joinOp = joinOp;
	}

	public int getNotOp() {
		return notOp;
	}

	public void setNotOp(int notOp) {
		this.notOp = notOp;
	}
}
