package com.lorrero.ov.ngnms.resourcemanager.shared.vo;

public class DetailReportProgressVo {
}
