package com.lorrero.ov.ngnms.services.ovclient.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Holds shared operation state as plain HashSet and HashMap fields with no locking in this class.
 * Getters return the live collections, not copies, so changes made through one holder are seen by
 * all. Setters replace the whole collection, and anyone still holding the old one loses sight of
 * later changes.
 */
public class LocatorOperationCache {

	private Set<String> canceledSearchOperations = new HashSet<>();
	private Set<String> canceledPollOperations = new HashSet<>();
	private HashMap<String, CountDownLatch> requestTypeIdCountDownMap = new HashMap<>();
	private HashMap<String, CountDownLatch> responseWaitingWMACountDownMap = new HashMap<>();
	private HashMap<String, Boolean> isCheckDataExistWMA = new HashMap<>();

	public Set<String> getCanceledSearchOperations() {
		return canceledSearchOperations;
	}

	public void setCanceledSearchOperations(Set<String> canceledSearchOperations) {
		this.canceledSearchOperations = canceledSearchOperations;
	}

	public Set<String> getCanceledPollOperations() {
		return canceledPollOperations;
	}

	public void setCanceledPollOperations(Set<String> canceledPollOperations) {
		this.canceledPollOperations = canceledPollOperations;
	}

	public HashMap<String, CountDownLatch> getRequestTypeIdCountDownMap() {
		return requestTypeIdCountDownMap;
	}

	public void setRequestTypeIdCountDownMap(HashMap<String, CountDownLatch> requestTypeIdCountDownMap) {
		this.requestTypeIdCountDownMap = requestTypeIdCountDownMap;
	}

	public HashMap<String, CountDownLatch> getResponseWaitingWMACountDownMap() {
		return responseWaitingWMACountDownMap;
	}

	public void setResponseWaitingWMACountDownMap(HashMap<String, CountDownLatch> responseWaitingWMACountDownMap) {
		this.responseWaitingWMACountDownMap = responseWaitingWMACountDownMap;
	}

	public HashMap<String, Boolean> getIsCheckDataExistWMA() {
		return isCheckDataExistWMA;
	}

	public void setIsCheckDataExistWMA(HashMap<String, Boolean> isCheckDataExistWMA) {
		this.isCheckDataExistWMA = isCheckDataExistWMA;
	}
	
}
