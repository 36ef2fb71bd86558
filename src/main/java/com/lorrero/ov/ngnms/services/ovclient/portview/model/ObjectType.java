package com.lorrero.ov.ngnms.services.ovclient.portview.model;

/**
 * Kinds of objects the ovclient task executor dispatches requests for.
 */
public enum ObjectType
{
	PORT_VIEW
}
