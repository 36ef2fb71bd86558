package com.lorrero.ov.ngnms.topology.vo;

public class TopologyLinkVO {
}
