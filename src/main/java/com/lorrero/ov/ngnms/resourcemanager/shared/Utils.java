package com.lorrero.ov.ngnms.resourcemanager.shared;

public class Utils {
}
