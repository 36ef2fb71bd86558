package com.lorrero.ov.ngnms.afn.shared.utils;

public class AfnCloudUtils {
}
