package com.lorrero.ov.ngnms.ztp.discovery.domain.repository;

public interface AutoDiscoveryInfoRepository {
}
