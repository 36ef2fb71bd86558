package com.lorrero.ov.ngnms.topology.utils;

public class TopologyMongoUtil {
}
