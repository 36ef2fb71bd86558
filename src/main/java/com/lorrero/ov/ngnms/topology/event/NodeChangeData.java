package com.lorrero.ov.ngnms.topology.event;

public class NodeChangeData {
}
