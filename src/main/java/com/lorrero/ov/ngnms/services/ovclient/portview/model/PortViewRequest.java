package com.lorrero.ov.ngnms.services.ovclient.portview.model;

import java.io.Serializable;

public class PortViewRequest implements Serializable
{
	private static final long serialVersionUID = 1L;
}
