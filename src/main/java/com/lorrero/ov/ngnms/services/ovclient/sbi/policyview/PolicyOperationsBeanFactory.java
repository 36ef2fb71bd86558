/*
 * Builds PolicyViewOperations from the Spring bean factory received through BeanFactoryAware,
 * passing the OperationsContext as the constructor argument for the bean named policyOps.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * In charge of creating a new PolicyViewOperations object from the bean factory.
 * 
 */
public class PolicyOperationsBeanFactory implements BeanFactoryAware {

	private  BeanFactory beanFactory;

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

	/**
	 * The cast requires the policyOps bean to be a PolicyViewOperationsImpl; any other type fails
	 * with a ClassCastException.
	 */
	public PolicyViewOperations opInstance(OperationsContext opCtx) {
		PolicyViewOperationsImpl policyOps = (PolicyViewOperationsImpl) beanFactory.getBean("policyOps",new Object[] {opCtx});
		return policyOps;
	}
}
