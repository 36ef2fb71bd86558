package com.lorrero.ov.ngnms.vmm.shared.event;

/** VMM events ovclient handles. */
public enum VMMEventType {
	changelocation
}
