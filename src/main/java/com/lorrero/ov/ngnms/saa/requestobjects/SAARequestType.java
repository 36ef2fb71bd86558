package com.lorrero.ov.ngnms.saa.requestobjects;

/** What an SAA request asks for. */
public enum SAARequestType {
	create, update, delete, purgeall, get, getall
}
