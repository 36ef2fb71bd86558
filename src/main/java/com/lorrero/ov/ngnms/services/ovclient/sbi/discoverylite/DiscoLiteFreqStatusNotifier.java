/*
 * Holds one result shared between a requesting thread and a reply listener: the listener adds
 * jobs, sets status and message, and calls countDown on a latch of count one, which releases any
 * thread blocked in waitMessage. Calls to countDown after the first have no effect.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite;

import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Holds a status flag which can be awaited on.
 */
public class DiscoLiteFreqStatusNotifier {

	private CountDownLatch latch;
	private boolean status = false;
	private List<String> message;
	/**
	 * Starts as an empty list, so addDatas works before any setDatas.
	 */
	private List<SchedulerJobVO> datas = new ArrayList<>();

	public DiscoLiteFreqStatusNotifier() {
	    latch = new CountDownLatch(1);
	}
	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public List<String> getMessage() {
		return message;
	}

	public void setMessage(List<String> message) {
		this.message = message;
	}
	
	

	public List<SchedulerJobVO> getDatas() {
		return datas;
	}

	public void setDatas(List<SchedulerJobVO> datas) {
		this.datas = datas;
	}

	public void addDatas(SchedulerJobVO data) {
		this.datas.add(data);
	}

	/**
	 * Sit and wait for status to be set
	 */
	public void waitMessage()	{
		try {
			latch.await();
		} catch (InterruptedException ie) {
		}
	}
	
	public void countDown() {
		latch.countDown();
	}

	

}
