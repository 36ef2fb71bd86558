package com.lorrero.ov.ngnms.poller.model;

public enum PollerRequestStatus {
}
