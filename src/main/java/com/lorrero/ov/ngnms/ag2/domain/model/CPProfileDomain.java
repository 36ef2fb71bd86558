package com.lorrero.ov.ngnms.ag2.domain.model;

public class CPProfileDomain {
}
