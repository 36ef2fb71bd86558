package com.lorrero.ov.ngnms.preprovisioning.datapond;

public class PreProvisioningDatapondServiceBroker {
}
