package com.lorrero.ov.ngnms.resourcemanager.shared.repository;

public interface FirmwareInfoRepository {
}
