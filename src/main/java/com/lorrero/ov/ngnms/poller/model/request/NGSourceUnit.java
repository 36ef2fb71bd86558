package com.lorrero.ov.ngnms.poller.model.request;

public class NGSourceUnit {
}
