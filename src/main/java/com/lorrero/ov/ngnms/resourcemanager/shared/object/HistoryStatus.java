package com.lorrero.ov.ngnms.resourcemanager.shared.object;

/** State of a resource manager history record (backup, restore, upgrade). */
public enum HistoryStatus {
	IN_PROGRESS, SUCCESS, FAIL
}
