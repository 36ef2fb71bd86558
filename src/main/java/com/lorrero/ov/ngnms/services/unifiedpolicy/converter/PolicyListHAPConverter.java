package com.lorrero.ov.ngnms.services.unifiedpolicy.converter;

public class PolicyListHAPConverter {
}
