package com.lorrero.ov.ngnms.resourcemanager.shared.object;

public class BackupRetentionAgent {
}
