/*
 * Sends policy view requests to the policy queue and checks what later fetches return. One test
 * creates one-touch data policies for two servers and reads the rule names back as a sorted set.
 * It then deletes one server's policy and rereads, and finally inserts a MongoDB rule naming a
 * network group and expects deleting that group to fail. The other test creates a MAC group and
 * tries to create the same name again with another address. It checks the fault and that the
 * stored group still holds only the first address.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.data.mongodb.core.MongoOperations;

import com.lorrero.ov.ngnms.domain.model.policyview.PolicyCondition;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyRule;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject.RequestType;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.L2MacGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.L2MacGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.unifiedpolicy.mongo.UnifiedAccessPolicyViewMongoService;

/**
 * Policy view requests: one-touch data policies for two servers are written to the OV policy store (a source and a
 * destination rule each) and fetched back; once one server's policy is deleted only the other's rules are fetched;
 * deleting a network group that a unified access rule in MongoDB uses is
 * refused (GroupMongoCheckInUseUtil) with "IN.USE <group>".
 */
public class PolicyViewJobTest {

	/**
	 * All requests go to this queue; the answer class depends on the request, and a refusal comes
	 * back as an OVFaultResponse.
	 */
	private static final String QUEUE = "OVPolicyServiceQueue";

	@Test
	public void oneTouchDataPoliciesDeleteAndGroupInUse() throws Exception {
		// Each server yields two rules, named with D or S before the address, so two servers give
		// the four names below.
		String[] servers = { "10.20.1.0", "10.20.2.0" };
		OneTouchDataPolicyRequestObject create = new OneTouchDataPolicyRequestObject();
		create.setUniqueRequestId("pol-create");
		create.setRequest(RequestType.REQUEST_CREATE);
		// Both servers go into the collection of a single create request.
		for (String server : servers) {
			create.getOneTouchRequestCollection().add(server(server));
		}
		assertEquals(0, ((PolicyResponseObject) OVClientTestSupport.request(QUEUE, create)).getStatus());
		// The names come from a TreeSet, so all D rules sort before all S rules.
		assertEquals("[OneTouchDR$D10.20.1.0, OneTouchDR$D10.20.2.0, OneTouchDR$S10.20.1.0, OneTouchDR$S10.20.2.0]",
				oneTouchDataRules().toString());

		// the deleted server's rules are gone, the other's stay
		OneTouchDataPolicyRequestObject deleteOne = new OneTouchDataPolicyRequestObject();
		deleteOne.setUniqueRequestId("pol-delete");
		deleteOne.setRequest(RequestType.REQUEST_DELETE);
		// The delete names only the first server; the request type, not a different request class,
		// selects deletion.
		deleteOne.getOneTouchRequestCollection().add(server(servers[0]));
		assertEquals(0, ((PolicyResponseObject) OVClientTestSupport.request(QUEUE, deleteOne)).getStatus());
		assertEquals("[OneTouchDR$D10.20.2.0, OneTouchDR$S10.20.2.0]", oneTouchDataRules().toString());

		// error path: a unified access rule (written to MongoDB by the NG policy service) uses the network group
		PolicyCondition condition = new PolicyCondition();
		condition.setSrcIpGroup("ServersGroup");
		PolicyRule unified = new PolicyRule();
		unified.setName("UnifiedServersRule");
		unified.setCondition(condition);
		// The rule is written straight into the unified access rule collection through the
		// context's MongoOperations, without any create request to the queue.
		OVClient.context.getBean(MongoOperations.class).insert(unified, UnifiedAccessPolicyViewMongoService.RULE_COLLECTION);
		PolicyNetworkGroupBean group = new PolicyNetworkGroupBean();
		group.setName("ServersGroup");
		NetworkGroupsApplyRequestObject delete = new NetworkGroupsApplyRequestObject();
		delete.setUniqueRequestId("pol-delete-group");
		delete.setRequest(RequestType.REQUEST_DELETE);
		delete.getPolicyNetworkGroups().add(group);
		// Deletion is refused with a fault whose description is the key IN.USE followed by the
		// group name.
		OVFaultResponse fault = (OVFaultResponse) OVClientTestSupport.request(QUEUE, delete);
		assertEquals("IN.USE ServersGroup", fault.getErrorDescription());
	}

	@Test
	public void createExistingMacGroupKeepsIt() throws Exception {
		// The first creation succeeds with status 0; both calls use the same group name and differ
		// only in the MAC.
		assertEquals(0, ((PolicyMacGroupResponseObject) OVClientTestSupport.request(QUEUE, createMacGroup("00:11:22:33:44:55"))).getStatus());
		// creating the same name again is refused and leaves the existing group as it was
		OVFaultResponse fault = (OVFaultResponse) OVClientTestSupport.request(QUEUE, createMacGroup("66:77:88:99:aa:bb"));
		// The refusal text is the key ITEM.WITH.SAME.NAME.EXISTS followed by the group name.
		assertEquals("ITEM.WITH.SAME.NAME.EXISTS PhonesG", fault.getErrorDescription());
		L2MacGroupsFetchRequestObject fetch = new L2MacGroupsFetchRequestObject();
		fetch.setUniqueRequestId("pol-fetch-mac");
		String macs = null;
		// Scans every fetched group and keeps the address list of the one named PhonesG; if none
		// matches, macs stays null and the comparison below fails.
		for (PolicyMacGroupBean group : ((PolicyMacGroupResponseObject) OVClientTestSupport.request(QUEUE, fetch)).getPolicyMacGroups()) {
			if ("PhonesG".equals(group.getName())) {
				macs = group.getMacAddress().toString();
			}
		}
		// A list with only the first MAC shows that the refused create did not merge its address
		// into the group.
		assertEquals("[00:11:22:33:44:55]", macs);
	}

	private static L2MacGroupsApplyRequestObject createMacGroup(String mac) {
		// Builds a create request holding one group; both calls send the same request id.
		PolicyMacGroupBean group = new PolicyMacGroupBean();
		group.setName("PhonesG");
		group.addMacAddress(mac);
		L2MacGroupsApplyRequestObject create = new L2MacGroupsApplyRequestObject();
		create.setUniqueRequestId("pol-create-mac");
		create.setRequest(RequestType.REQUEST_CREATE);
		create.getPolicyMacGroups().add(group);
		return create;
	}

	private static OneTouchDataPolicyRequestBean server(String address) {
		OneTouchDataPolicyRequestBean bean = new OneTouchDataPolicyRequestBean();
		bean.setServerAddress(address);
		// The priority is fixed, so only the address differs between servers.
		bean.setPriority("Gold");
		return bean;
	}

	/** The names of the one-touch data rules fetched. */
	private static Set<String> oneTouchDataRules() throws Exception {
		OneTouchDataFetchRequestObject fetch = new OneTouchDataFetchRequestObject();
		fetch.setUniqueRequestId("pol-fetch");
		PolicyResponseObject fetched = (PolicyResponseObject) OVClientTestSupport.request(QUEUE, fetch);
		// The fetch id must come back, tying the answer to this request.
		assertEquals("pol-fetch", fetched.getUniqueRequestId());
		// Collecting into a TreeSet sorts the names and drops duplicates, so the compared string
		// does not depend on fetch order.
		Set<String> names = new TreeSet<String>();
		for (PolicyRuleObjectBean rule : fetched.getPolicyRuleCollection()) {
			names.add(rule.getName());
		}
		return names;
	}
}
