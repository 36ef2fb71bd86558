package com.lorrero.ov.ngnms.domain.model.dal.ngobject;

/**
 * Kind of object a DAL request addresses.
 */
public enum NGObjectMode {
	NetworkElement
}
