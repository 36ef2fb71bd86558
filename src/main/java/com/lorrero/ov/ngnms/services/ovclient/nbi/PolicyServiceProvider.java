/*
 * Receives policy requests from a JMS receive/send component, calls the matching method on the
 * policy operations object by reflection, and writes the result or a fault back into the same
 * message. The constructor builds the receiver, init registers this object as its processor and
 * starts it, and destroy stops it and unregisters it. processMessage looks up the request's class
 * name in the sync method map first and otherwise in the async method map. Only the sync path
 * produces a response body. Requests whose class is in the modifying list run one at a time under
 * a static lock. A caught failure replaces the body with an OVFaultResponse.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AssignRolePolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CreatePolicyWithResourceOrGroupRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ExpertPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.L2MacGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NotifySwitchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoicePolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMulticastNetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PrecedenceSetRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPOneTouchPolicyCreateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPOneTouchPolicyModifyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServicePortsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.VlanGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.policyview.PolicyOperationsBeanFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PolicyServiceProvider implements NGMessageProcessor {
	private JmsAsyncReceiveSend asyncReceiveSend;
	private JmsResponderProvider responderProvider;

	@Autowired
	PolicyOperationsBeanFactory policyOps;

	/**
	 * These are exact request classes whose calls run under ovpolicyupdatelock. List.contains
	 * compares Class objects by equality, so a subclass of a listed type does not match and runs
	 * without the lock.
	 */
	private List<Class<?>> MODIFYING_REQUEST_CLASS_NAMES = Arrays.asList(
			OneTouchVoicePolicyRequestObject.class,
			OneTouchVoiceMacPolicyApplyRequestObject.class,
			OneTouchDataPolicyRequestObject.class,
			OneTouchAclPolicyRequestObject.class,
			PolicyRequestObject.class,
			NotifySwitchRequestObject.class,
			ExpertPolicyRequestObject.class,
			PrecedenceSetRequestObject.class,
			PolicyListRequestObject.class,
			L2MacGroupsApplyRequestObject.class,
			VlanGroupsApplyRequestObject.class,
			NetworkGroupsApplyRequestObject.class,
			PolicyMulticastNetworkGroupsApplyRequestObject.class,
			ServiceApplyRequestObject.class,
			ServiceGroupsApplyRequestObject.class,
			ServicePortsApplyRequestObject.class,
			PolicyResourceApplyRequestObject.class,
			PolicyResourceGroupApplyRequestObject.class,
			CreatePolicyWithResourceOrGroupRequestObject.class, 
			AppFingerPrintPolicyListApplyRequestObject.class,
			AssignRolePolicyListRequestObject.class, 
			SIPOneTouchPolicyCreateRequestObject.class, 
			SIPOneTouchPolicyModifyRequestObject.class);
					

	/**
	 * The lock is static, so every instance of this class shares it. At most one listed modifying
	 * request is being invoked at any time, while other requests run alongside it.
	 */
	private static final Object ovpolicyupdatelock = new Object();
	private static Logger logger = LoggerFactory
			.getLogger("PolicyServiceProvider");

	public PolicyServiceProvider(Properties jmsProperties,
			DestinationInfo policyServiceDestination,
			JmsResponderProvider responderProvider) throws NGMessagingException {
		// The receiver is built here rather than in init, so a messaging failure ends construction
		// with NGMessagingException, and init only has to wire the receiver and start it.
		this.responderProvider = responderProvider;
		// Construct Receiver
		asyncReceiveSend = responderProvider.buildAsyncReceiveSend(
				jmsProperties, policyServiceDestination, null, null);
		logger.info("Created the JmsResponder "
				+ asyncReceiveSend.getClass().getSimpleName());
	}

	@PostConstruct
	public void init() {
		try {
			// The processor is set before start so that the first delivered message already
			// reaches processMessage. Any failure is logged and not rethrown, which leaves the
			// bean in place with no running listener.
			asyncReceiveSend.setProcessor(this);
			asyncReceiveSend.start();
		} catch (Exception ex) {
			logger.error("Could not start JmsResponder", ex);
		}
	}

	@PreDestroy
	public void destroy() {
		// The listener is stopped before it is removed from the responder provider, so it takes no
		// new deliveries while being unregistered.
		if (asyncReceiveSend != null) {
			asyncReceiveSend.stop();
			responderProvider.removeResponder(asyncReceiveSend);
		}
	}

	@Override
	public NGMessage processMessage(NGMessage message) {
		AbstractRequestObject abstractRequest = null;
		AbstractResponseObject abstractResponse = null;
		Method methodName = null;

		try {
			NGLogger.debug(logger,
					"PolicyServiceProvider : processmessage : start");
			// From here on, the runtime class of the deserialized object is the key for both
			// method maps and for the lock list. If the result is null, nothing is dispatched and
			// the body is left as received.
			abstractRequest = (AbstractRequestObject) message
					.getBodyUsingJsonAnnotation(AbstractRequestObject.class);
			if (abstractRequest != null) {
				NGLogger.info(logger,
						"PolicyResponseService : processmessage : request object "
								+ abstractRequest.getClass().getName());
				OperationsContext operationsContext = new OperationsContext(
						"policy");

				// A new OperationsContext for "policy" is built for each message, and the object
				// obtained from it is the target of the reflective call.
				Object obj = policyOps.opInstance(operationsContext);
				if (NgnmsNbiConstants.policySyncMethodMap
						.containsKey(abstractRequest.getClass().getName())) {

					// The Method comes from the map keyed by the request's class name. It is
					// invoked with the request as its only argument, and its return value is cast
					// to the response type.
					methodName = NgnmsNbiConstants.policySyncMethodMap
							.get(abstractRequest.getClass().getName());
					NGLogger.debug(
							logger,
							"PolicyServiceProvider : processmessage : calling sync method  "
									+ methodName);


					// The check and the invoke both sit inside the lock only for listed classes.
					// Two listed requests therefore never run their operation methods at the same
					// time.
					if(MODIFYING_REQUEST_CLASS_NAMES.contains(abstractRequest.getClass()))	{
						synchronized(ovpolicyupdatelock)	{
							abstractResponse = (AbstractResponseObject) methodName
									.invoke(obj, abstractRequest);
						}
					} else {
						abstractResponse = (AbstractResponseObject) methodName
								.invoke(obj, abstractRequest);
					}

				} else {
					// The return value of an async method is not kept, so abstractResponse is
					// still null when it is written into the body below.
					methodName = NgnmsNbiConstants.policyAsyncMethodMap
							.get(abstractRequest.getClass().getName());
					NGLogger.debug(
							logger,
							"PolicyServiceProvider : processmessage : calling async method  "
									+ methodName);

					if(MODIFYING_REQUEST_CLASS_NAMES.contains(abstractRequest.getClass()))	{
						synchronized(ovpolicyupdatelock)	{
							methodName.invoke(obj, abstractRequest);
						}

					} else {
						methodName.invoke(obj, abstractRequest);
					}

				}
				// The incoming message object is reused as the reply. It holds the sync response,
				// or null after an async call.
				message.setBodyUsingJsonAnnotation(abstractResponse);
			} else {
				NGLogger.debug(logger,
						"PolicyServiceProvider : processmessage : request is null..");
			}
			NGLogger.debug(logger,
					"PolicyServiceProvider : processmessage : end");
		} 
		catch (NGMessagingException e) {
			// This is raised by reading or writing the JSON body. If reading failed, methodName is
			// still null and the fault text shows "null" for the method.
			e.printStackTrace();
			NGLogger.error(logger,
					"PolicyServiceProvider : processmessage : got excetpion "
							+ e.getMessage());
			OVFaultResponse ovFaultResponse = new OVFaultResponse();
			ovFaultResponse.setErrorDescription("exception Failed to process < "
					+ methodName + "> " + e.getMessage());
			abstractResponse = ovFaultResponse;

			try {
				message.setBodyUsingJsonAnnotation(abstractResponse);
			} catch (NGMessagingException e1) {
				e1.printStackTrace();
			}
		} catch (InvocationTargetException ite) {
			// in order to get the inner exception (target)
			try {
				// Rethrowing the cause lets the handler below deal with the exception that the
				// invoked operation threw, not the reflection wrapper. Only that exception's
				// message becomes the fault description.
				NGLogger.error(logger, "exception Failed to process < " + methodName
						+ "> ", ite);
				throw (ite.getCause());

				// catch the original exception here
			} catch (Throwable e) {
				OVFaultResponse ovFaultResponse = new OVFaultResponse();
				NGLogger.debug(logger,e.getMessage());
				ovFaultResponse.setErrorDescription(e.getMessage());
				abstractResponse = ovFaultResponse;
				try {
					message.setBodyUsingJsonAnnotation(abstractResponse);
				} catch (NGMessagingException e1) {
					e1.printStackTrace();
				}
				

			}

		} catch (Exception ex) {
			// This catches the remaining failures, such as reflection access errors or a return
			// value that cannot be cast to AbstractResponseObject. The fault text names the method
			// that was being called.
			ex.printStackTrace();
			NGLogger.error(logger,
					"PolicyServiceProvider : processmessage : got gen excetpion "
							+ ex.getMessage());
			OVFaultResponse ovFaultResponse = new OVFaultResponse();

			System.out.println("PolicyService NBi FaultObj" + ex.getMessage());

			ovFaultResponse.setErrorDescription("exception Failed to process < "
					+ methodName + "> " + ex.getMessage());
			abstractResponse = ovFaultResponse;

			try {
				message.setBodyUsingJsonAnnotation(abstractResponse);
			} catch (NGMessagingException e1) {
				e1.printStackTrace();
			}
		}
		// The same message instance is returned on every path. It carries a response, a fault, or
		// the original body when the request was null.
		return message;
	}

}
