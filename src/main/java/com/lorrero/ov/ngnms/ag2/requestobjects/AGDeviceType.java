package com.lorrero.ov.ngnms.ag2.requestobjects;

public enum AGDeviceType {
}
