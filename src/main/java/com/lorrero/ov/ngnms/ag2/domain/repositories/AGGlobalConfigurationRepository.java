package com.lorrero.ov.ngnms.ag2.domain.repositories;

public interface AGGlobalConfigurationRepository {
}
