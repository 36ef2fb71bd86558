/* Stand-in for the OmniVista server client API (in-process, no OV server): StimulusAndResponseCollection. */
package com.alcatel.ov1.stimulusresponse.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The trap responders. */
public class StimulusAndResponseCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
