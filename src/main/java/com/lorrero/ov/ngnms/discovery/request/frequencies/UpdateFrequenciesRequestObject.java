/*
 * Request to replace the discovery polling intervals with the four values in the carried
 * Frequencies object, which is null until set.
 */
package com.lorrero.ov.ngnms.discovery.request.frequencies;

import com.lorrero.ov.ngnms.discovery.Frequencies;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class UpdateFrequenciesRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private Frequencies frequencies;

	public Frequencies getFrequencies() {
		return frequencies;
	}

	public void setFrequencies(Frequencies frequencies) {
		this.frequencies = frequencies;
	}
}
