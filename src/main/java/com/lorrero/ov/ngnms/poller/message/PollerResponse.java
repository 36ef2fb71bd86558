package com.lorrero.ov.ngnms.poller.message;

public class PollerResponse {
}
