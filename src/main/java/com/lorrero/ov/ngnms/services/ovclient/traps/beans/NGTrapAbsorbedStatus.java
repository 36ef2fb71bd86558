/*
 * An empty serializable type; its instances carry no state.
 */
package com.lorrero.ov.ngnms.services.ovclient.traps.beans;

import java.io.Serializable;

public class NGTrapAbsorbedStatus implements Serializable
{
	private static final long serialVersionUID = 1L;
}
