package com.lorrero.ov.ngnms.resourcemanager.shared.util;

public class SnapShotUtils {
}
