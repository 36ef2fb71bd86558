package com.lorrero.ov.ngnms.resourcemanager.shared.model;

public class UpgradeFirmwareModel {
}
