/*
 * Builds the access-policy configuration of one AP group as a map with two entries: converted
 * policies under "Policy" and converted policy lists under "PolicyList". It first fetches all
 * groups once through the policy-view operations from the injected factory. Both helpers then read
 * that group's device records from the Mongo service and convert them with converters that receive
 * the same group response. Policy records are reduced to the newest record per policy name before
 * conversion, while policy-list records are converted as read. The Mongo service is not autowired,
 * so it must be set through the constructor or setter before collectAPGroupConf is called.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.apgroupconfig.unifiedpolicy;

import com.lorrero.ov.ngnms.domain.model.policyview.PolicyDevice;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyListDevice;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyRule;
import com.lorrero.ov.ngnms.domain.models.unifiedpolicy.Policy;
import com.lorrero.ov.ngnms.domain.models.unifiedpolicy.PolicyList;
import com.lorrero.ov.ngnms.management.apgroupconfig.APGroupConfCollector;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.policyview.PolicyOperationsBeanFactory;
import com.lorrero.ov.ngnms.services.ovclient.sbi.policyview.PolicyViewOperationsImpl;
import com.lorrero.ov.ngnms.services.unifiedpolicy.converter.PolicyHAPConverter;
import com.lorrero.ov.ngnms.services.unifiedpolicy.converter.PolicyListHAPConverter;
import com.lorrero.ov.ngnms.services.unifiedpolicy.mongo.UnifiedAccessPolicyViewMongoService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PolicyAPGroupConfCollector implements APGroupConfCollector {

    /**
     * Map keys under which collectAPGroupConf stores the two converted lists.
     */
    private static final String POLICY_KEY = "Policy";
    private static final String POLICYLIST_KEY = "PolicyList";

    private static final Logger LOGGER = LoggerFactory.getLogger(PolicyAPGroupConfCollector.class);

    @Autowired
    private PolicyOperationsBeanFactory policyOperationsBeanFactory;

    /**
     * Both helpers call this service, so it must be non-null before collectAPGroupConf runs; a
     * null value ends in the catch block below.
     */
    private UnifiedAccessPolicyViewMongoService mongoService;

    public PolicyOperationsBeanFactory getPolicyOperationsBeanFactory() {
        return policyOperationsBeanFactory;
    }

    public void setPolicyOperationsBeanFactory(PolicyOperationsBeanFactory policyOperationsBeanFactory) {
        this.policyOperationsBeanFactory = policyOperationsBeanFactory;
    }

    public UnifiedAccessPolicyViewMongoService getMongoService() {
        return mongoService;
    }

    public void setMongoService(UnifiedAccessPolicyViewMongoService mongoService) {
        this.mongoService = mongoService;
    }

    public PolicyAPGroupConfCollector() {
    }

    public PolicyAPGroupConfCollector(UnifiedAccessPolicyViewMongoService mongoService) {
        this.mongoService = mongoService;
    }

    /**
     * Any exception is caught and logged, and the map is returned as filled so far. It is empty if
     * the group fetch or policy step fails, or holds only "Policy" if the policy-list step fails.
     */
    @Override
    public Map<String, Object> collectAPGroupConf(String apGroupName) {
        Map<String, Object> policyConfig = new HashMap<String, Object>();
        PolicyAllGroupResponseObject allGroups = new PolicyAllGroupResponseObject();

        try {
            // If the factory returns a different implementation, this cast throws, and the result
            // is an empty map.
            PolicyViewOperationsImpl policyViewOperationsImpl =  (PolicyViewOperationsImpl)
                    policyOperationsBeanFactory.opInstance(new OperationsContext("123456"));
            PolicyAllGroupRequestObject policyAllGroupRequestObject = new PolicyAllGroupRequestObject();

            allGroups = new PolicyAllGroupResponseObject();
            // Fetched once and passed to both helpers, so every converter resolves groups against
            // the same snapshot.
            allGroups = policyViewOperationsImpl.getAllGroups(policyAllGroupRequestObject);

            List<Policy> policies = getPolicyConfig(apGroupName, allGroups, mongoService);
            policyConfig.put(POLICY_KEY , policies);

            // Runs only after "Policy" has been stored, which is why a failure here still leaves
            // the policy list in the map.
            List<PolicyList> policyLists = getPolicyListConfig(apGroupName, allGroups, mongoService);
            policyConfig.put(POLICYLIST_KEY , policyLists);

        } catch (Exception e) {
            LOGGER.error("policyViewOperationsImpl.getAllGroups: Error getting all Groups from ovclient ",
                    e.getMessage());
        }

        return policyConfig;
    }

    /**
     * Loads the group's policy device records, keeps the newest record per policy name, and
     * converts each remaining rule. Records without a rule produce nothing. Each record gets its
     * own converter built on the shared allGroups.
     */
    private List<Policy> getPolicyConfig(String apGroupName,
                                         PolicyAllGroupResponseObject allGroups,
                                         UnifiedAccessPolicyViewMongoService mongoService)  {
        List<Policy> policies = new ArrayList<Policy>();
        Collection<PolicyDevice> listPolicyDevice = mongoService.getDeviceAPPolicies(apGroupName);
        // The deduplicated result has no null rules, but the fallback path can return the raw
        // collection, so the null check below is still needed.
        listPolicyDevice = removeDuplicateNotifiedPolicyDevices(listPolicyDevice);
        for (PolicyDevice policyDevice: listPolicyDevice) {
            if (policyDevice.getPolicyRule()!=null) {
                PolicyRule policyRule = policyDevice.getPolicyRule();
                Policy policyAP = new Policy();
                PolicyHAPConverter converter = new PolicyHAPConverter(allGroups);
                policyAP = converter.convert(policyRule);
                policies.add(policyAP);
            }
        }
        return policies;
    }

    /**
     * Unlike policies, policy-list records are not deduplicated: every record with a non-null
     * policy list is converted, even if it repeats. The converter also gets the Mongo service as
     * well as the groups.
     */
    private List<PolicyList> getPolicyListConfig(String apGroupName,
                                                 PolicyAllGroupResponseObject allGroups,
                                                 UnifiedAccessPolicyViewMongoService mongoService) {
        List<PolicyList> policyLists = new ArrayList<PolicyList>();
        List<PolicyListDevice> listPolicyListDevice = new ArrayList<PolicyListDevice>();
        listPolicyListDevice = mongoService.getDeviceAPPolicyLists(apGroupName);

        for (PolicyListDevice policyListDevice: listPolicyListDevice) {
            if (policyListDevice.getPolicyList()!=null) {
                // Fully qualified because the imported PolicyList is the unified-policy output
                // type, while this is the policy-view input type.
                com.lorrero.ov.ngnms.domain.model.policyview.PolicyList policyList = policyListDevice.getPolicyList();
                PolicyListHAPConverter policyListHAPConverter = new PolicyListHAPConverter(mongoService, allGroups);
                policyLists.add(policyListHAPConverter.convert(policyList));
            }
        }

        return policyLists;
    }


    /**
     * Keeps one record per policy name: the one whose rule has the strictly latest modified date.
     * Ties keep the earlier record, and null-rule records never enter the map. Example: for
     * records A(d2), A(d1) and B(null), with d1 before d2, only A(d2) remains. Any exception, such
     * as a null modified date or a null input, returns the input unchanged.
     */
    private static Collection<PolicyDevice> removeDuplicateNotifiedPolicyDevices(Collection<PolicyDevice> policyDevices){
        try {
            Map<String, PolicyDevice> mapPolicyDevice = new HashMap<String, PolicyDevice>();
            PolicyDevice existingPolicyDevice = null;

            for(PolicyDevice policyDevice : policyDevices){

                existingPolicyDevice = mapPolicyDevice.get(policyDevice.getPolicyName());
                if(existingPolicyDevice == null){
                    if(policyDevice.getPolicyRule() != null){
                        mapPolicyDevice.put(policyDevice.getPolicyName(), policyDevice);
                    }
                }
                else if(policyDevice.getPolicyRule() != null && policyDevice.getPolicyRule().getModifiedDate().compareTo(existingPolicyDevice.getPolicyRule().getModifiedDate()) > 0){
                    mapPolicyDevice.put(policyDevice.getPolicyName(), policyDevice);
                }
            }

            // HashMap values, so the output order does not follow the input order.
            return mapPolicyDevice.values();
        }catch(Exception e){
            return policyDevices;
        }

    }

    /**
     * Returns a fixed identifier equal to the class's simple name.
     */
    @Override
    public String getApGroupConfCollectorName() {
        return "PolicyAPGroupConfCollector";
    }
}
