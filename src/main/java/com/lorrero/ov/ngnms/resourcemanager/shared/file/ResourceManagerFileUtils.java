package com.lorrero.ov.ngnms.resourcemanager.shared.file;

public class ResourceManagerFileUtils {
}
