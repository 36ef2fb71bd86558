package com.lorrero.ov.ngnms.resourcemanager.client.util;

public class ResourceManagerSoftLinkUtils {
}
