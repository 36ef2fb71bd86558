package com.lorrero.ov.ngnms.resourcemanager.shared.object;

public enum HistoryStatus {
}
