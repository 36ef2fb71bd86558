package com.lorrero.ov.ngnms.resourcemanager.client.dbaccess;

public class DeviceMongoOperation {
}
