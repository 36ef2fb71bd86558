package com.lorrero.ov.ngnms.ovnotification.domain.model;

public class NotificationObject {
}
