/*
 * Hands out one SAAOperationsImpl per session key, fetched from the Spring bean factory by the
 * name "saaOperations" and cached in a concurrent map. setBeanFactory must run before opInstance;
 * Spring calls it through BeanFactoryAware.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.saa;

import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class SAAOperationsBeanFactory implements BeanFactoryAware {
	
	private BeanFactory beanFactory;
	ConcurrentMap<String, SAAOperationsImpl>  beanMap = new ConcurrentHashMap<String, SAAOperationsImpl>();
	
	/**
	 * is called when the bean is created.
	 */
	public void init(){
		
	}

	/**
	 * is called when the bean is removed.
	 */
	public void destroy(){
		
	}

	/**
	 * Synchronized, so the check and the insert happen at most once per key. Later calls with the
	 * same key return the cached instance.
	 */
	public synchronized SAAOperations opInstance(OperationsContext opCtx) {
		if (!beanMap.containsKey(opCtx.getSessKey())) {
			// one "saaOperations" bean is kept per session key
			SAAOperationsImpl locOps = (SAAOperationsImpl)beanFactory.getBean("saaOperations");
				beanMap.putIfAbsent(opCtx.getSessKey(), locOps);
		   }
		return beanMap.get(opCtx.getSessKey());
		  
	}
	
	public void setBeanFactory(BeanFactory factory) throws BeansException {
		 this.beanFactory = factory;
	}

}
