package com.lorrero.ov.ngnms.ovnotification.domain.vo;

public class NotificationVO {
}
