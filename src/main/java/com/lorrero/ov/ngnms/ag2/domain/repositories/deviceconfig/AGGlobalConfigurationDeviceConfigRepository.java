package com.lorrero.ov.ngnms.ag2.domain.repositories.deviceconfig;

public interface AGGlobalConfigurationDeviceConfigRepository {
}
