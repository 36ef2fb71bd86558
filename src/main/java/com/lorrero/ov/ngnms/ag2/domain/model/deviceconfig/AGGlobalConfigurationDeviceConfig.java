package com.lorrero.ov.ngnms.ag2.domain.model.deviceconfig;

public class AGGlobalConfigurationDeviceConfig {
}
