package com.lorrero.ov.ngnms.services.eventhandler;

public class EventHandlerTrapResponder {
}
