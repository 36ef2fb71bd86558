/*
 * Benchmarks the expert policy fetch. The constructor loads the Spring context from
 * ovclientContext.xml and takes the "opsFac" factory. performanceExpertPolicy then runs the fetch
 * once on each of ten threads through PerformanceBenchMark. All threads share the one
 * OperationsContext, which is built with the fixed session key.
 */
package com.lorrero.ov.ngnms.services.ovclient.measure.performance.test;

import com.lorrero.ov.ngnms.services.ovclient.measure.performance.PerformanceBenchMark;
import com.lorrero.ov.ngnms.services.ovclient.measure.performance.SimpleTestCase;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ExpertPolicyFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyExpertResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsFactory;
import com.lorrero.ov.ngnms.services.ovclient.sbi.policyview.PolicyViewOperations;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

public class PolicyViewPerformance {

	public OperationsContext opCtx;
	public String sessionKey;
	public OperationsFactory srvcFtry;
	public ApplicationContext context;

	public PolicyViewPerformance() {
		init();
	}

	public void init() {

		context = new GenericXmlApplicationContext("ovclientContext.xml");
		srvcFtry = (OperationsFactory) context.getBean("opsFac");

		sessionKey = "1234";
		opCtx = new OperationsContext(sessionKey);
	}

	public void performanceExpertPolicy() {

		// Ten threads with one trial each, so the printed time is the total divided by 10.
		PerformanceBenchMark prfMark = new PerformanceBenchMark(10, 1);
		prfMark.test(new SimpleTestCase() {

			@Override
			public void test() {
				// Catching every exception here keeps a failed fetch from reaching the runner's
				// catch; only the message is printed, and the timing still completes.
				try {
					
					System.out.println("-- Expert Policy Fetch --");

					ExpertPolicyFetchRequestObject reqObj = new ExpertPolicyFetchRequestObject(
							"expertpolicyFetch", opCtx.getSessKey());
					// A new PolicyViewOperations is taken from the factory on every call.
					PolicyViewOperations policyOps = srvcFtry
							.policyViewOperations(opCtx);
					PolicyExpertResponseObject policyList = policyOps
							.getExpertPolicy(reqObj);

					System.out.print(policyList.toString());

				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		});
	}

	public static void main(String[] args) {

		PolicyViewPerformance prf = new PolicyViewPerformance();
		prf.performanceExpertPolicy();

	}
}
