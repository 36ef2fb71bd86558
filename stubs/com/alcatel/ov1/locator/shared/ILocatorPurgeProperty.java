/* Stand-in for the OmniVista server client API: ILocatorPurgeProperty. */
package com.alcatel.ov1.locator.shared;

public interface ILocatorPurgeProperty {
}
