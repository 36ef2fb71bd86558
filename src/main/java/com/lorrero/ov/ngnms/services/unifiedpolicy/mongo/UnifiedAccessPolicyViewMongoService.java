package com.lorrero.ov.ngnms.services.unifiedpolicy.mongo;

public class UnifiedAccessPolicyViewMongoService {
}
