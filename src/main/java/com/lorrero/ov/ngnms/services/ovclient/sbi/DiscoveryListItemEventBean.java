/*
 * Plain holder for a discovery list item key, an operation and a device IP.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

public class DiscoveryListItemEventBean {

	private String deviceIp;
	private String op;
	private String dliKey;
	
	public DiscoveryListItemEventBean(){
		
	}
	public DiscoveryListItemEventBean(String dliKey,String op){
		this.op=op;
		this.dliKey=dliKey;
	}
	public String getDeviceIp() {
		return deviceIp;
	}
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public String getDliKey() {
		return dliKey;
	}
	public void setDliKey(String dliKey) {
		this.dliKey = dliKey;
	}
	/**
	 * Prints only dliKey and op; deviceIp is left out.
	 */
	@Override
	public String toString() {
		return "{dliKey:"+dliKey+",op:"+op+"}";
	}
}
