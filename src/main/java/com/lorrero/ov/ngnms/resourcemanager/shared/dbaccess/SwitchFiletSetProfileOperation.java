package com.lorrero.ov.ngnms.resourcemanager.shared.dbaccess;

public class SwitchFiletSetProfileOperation {
}
