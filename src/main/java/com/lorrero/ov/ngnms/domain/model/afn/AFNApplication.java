package com.lorrero.ov.ngnms.domain.model.afn;

/**
 * An application of a flow-profile group.
 */
public class AFNApplication extends AFNApplicationObject {


	public AFNApplication() {
	}
}
