package com.lorrero.ov.ngnms.ztp.discovery.domain.dao;

public class DhcpLeaseDAO {
}
