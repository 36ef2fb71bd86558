/*
 * Hands out one TelnetOperationsImpl per session key, taking it from the Spring bean factory under
 * the name telnetOperations on first use and returning the stored one afterwards.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.telnet;

import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Factory for Telnet operations requests
 */
public class TelnetOperationsBeanFactory implements BeanFactoryAware {
	
	private static Logger LOGGER = LoggerFactory.getLogger(TelnetOperationsBeanFactory.class);
	
	private BeanFactory beanFactory;
	ConcurrentMap<String, TelnetOperationsImpl> beanMap = new ConcurrentHashMap<String, TelnetOperationsImpl>();
	
	public void init() {
	
	}
	
	public void destroy() {
	
	}
	
	/**
	 * Synchronized, so the check and insert cannot interleave between threads; putIfAbsent keeps
	 * the first stored bean. A null session key throws, since ConcurrentHashMap rejects null keys.
	 */
	public synchronized TelnetOperations opInstance(OperationsContext opCtx){
		if (!beanMap.containsKey(opCtx.getSessKey())){
			TelnetOperationsImpl locOps = (TelnetOperationsImpl) beanFactory.getBean("telnetOperations");
			beanMap.putIfAbsent(opCtx.getSessKey(), locOps);
		}
		return beanMap.get(opCtx.getSessKey());
	}
	
	/**
	 * Called by Spring; until then beanFactory is null and opInstance cannot create beans.
	 */
	public void setBeanFactory(BeanFactory factory) throws BeansException {
		this.beanFactory = factory;
	}
}
